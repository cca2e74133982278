/*
 * Keeps free-form JSON sensor objects in Store.sensors under generated ids and serves add, list,
 * get, delete and a query-string search over them.
 */
package api

import models.{Store, UUID}
import play.api.libs.json._
import play.api.mvc._

object Sensors extends Controller {
  def add() = Action { request =>
    withObject(request) { o =>
      val id = UUID.generate().stringify
      Store.sensors(id) = o + ("id" -> JsString(id))
      Ok(Json.obj("id" -> id))
    }
  }

  def list() = Action { _ => Ok(Json.toJson(Store.sensors.values)) }

  def get(id: String) = Action { _ => Store.sensors.get(id).map(s => Ok(s)).getOrElse(notFound("Sensor", id)) }

  def delete(id: String) = Action { _ => Store.sensors.remove(id).map(_ => success).getOrElse(notFound("Sensor", id)) }

  def search() = Action { request =>
    // A sensor matches when every query key names one of its fields whose plain value equals one
    // of that key's values; with no query parameters, all sensors match.
    Ok(Json.toJson(Store.sensors.values.filter(s => request.queryString.forall { case (k, v) =>
      (s \ k).toOption.map(plain).exists(v.contains)
    })))
  }
}
