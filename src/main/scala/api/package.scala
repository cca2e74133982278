/*
 * Shared helpers for the api controllers: the caller's name from the Authorization header, JSON
 * message and error results, a JSON-object body guard, string rendering of JSON values, and CSV
 * encoding.
 */
import java.util.Base64
import play.api.libs.json.{JsObject, JsString, JsValue, Json}
import play.api.mvc._
import scala.util.Try

package object api extends Results {
  // The caller is the user named in the HTTP Basic Authorization header; no password is checked.
  def caller(request: Request[_]): String = request.headers.get("Authorization").filter(_.startsWith("Basic "))
    .flatMap(h => Try(new String(Base64.getDecoder.decode(h.drop(6).trim), "UTF-8").takeWhile(_ != ':')).toOption).getOrElse("anonymous")

  def message(status: Status, text: String): SimpleResult = status(Json.obj("message" -> text))
  def success: SimpleResult = Ok(Json.obj("status" -> "success"))

  def withObject(request: Request[AnyContent])(f: JsObject => SimpleResult): SimpleResult =
    // A body that is not JSON, or JSON that is not an object, gives 400 without calling f.
    request.body.asJson.collect { case o: JsObject => f(o) }.getOrElse(message(BadRequest, "Expected a JSON object"))

  def notFound(what: String, id: Any): SimpleResult = message(NotFound, s"$what $id not found")

  def plain(value: JsValue): String = value match { case JsString(s) => s; case v => v.toString }

  def csv(rows: Seq[Seq[Any]]): String =
    // A field holding a comma, quote or newline is quoted with its inner quotes doubled, so a"b
    // becomes "a""b". Every row ends with a newline, including the last.
    rows.map(_.map(_.toString).map(s => if (s.exists(",\"\n".contains(_))) "\"" + s.replace("\"", "\"\"") + "\"" else s).mkString(",")).mkString("", "\n", "\n")
}
