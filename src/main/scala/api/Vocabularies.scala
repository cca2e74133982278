/*
 * Manages vocabularies in Store.vocabularies. Both create endpoints parse their body and pass it
 * to create, which records the caller as author. Lookups go through withVocabulary, which gives
 * 404 for an unknown id, or through found, which filters and sorts by creation time. Edits and
 * space changes mutate the stored Vocabulary in place, so later reads see them without it being
 * stored again.
 */
package api

import models.{Store, UUID, Vocabulary}
import play.api.libs.json._
import play.api.mvc._

class Vocabularies extends Controller {
  private def create(request: Request[_], name: Option[String], description: String, terms: List[String], isPublic: Boolean) = name match {
    case Some(n) =>
      val v = Vocabulary(UUID.generate().stringify, n, caller(request), description, terms, isPublic)
      Store.vocabularies(v.id) = v
      Ok(Json.obj("id" -> v.id))
    case None => message(BadRequest, "Missing name")
  }

  private def withVocabulary(id: UUID)(f: (Request[AnyContent], Vocabulary) => SimpleResult) =
    Action { request => Store.vocabularies.get(id.stringify).map(f(request, _)).getOrElse(notFound("Vocabulary", id)) }

  private def found(p: Vocabulary => Boolean) = Ok(Json.toJson(Store.vocabularies.values.filter(p).toSeq.sortBy(_.created)))

  /**
   * isPublic comes from the route rather than the body; a missing description or terms list
   * becomes empty.
   */
  def createVocabularyFromJson(isPublic: Boolean) = Action { request =>
    val j = request.body.asJson.getOrElse(JsNull)
    create(request, (j \ "name").asOpt[String], (j \ "description").asOpt[String].getOrElse(""), (j \ "terms").asOpt[List[String]].getOrElse(Nil), isPublic)
  }

  def createVocabularyFromForm() = Action { request =>
    // Only the first value of each form field is used. Terms split on commas, so "a, b,,c" gives
    // List(a, b, c). An empty name counts as missing, and isPublic is set only by the exact string
    // "true".
    val form = request.body.asFormUrlEncoded.getOrElse(Map()).map { case (k, v) => k -> v.head }
    create(request, form.get("name").filter(_.nonEmpty), form.getOrElse("description", ""),
      form.get("terms").toList.flatMap(_.split(',').map(_.trim).filter(_.nonEmpty)), form.get("isPublic").contains("true"))
  }

  def get(vocab_id: UUID) = withVocabulary(vocab_id)((_, v) => Ok(Json.toJson(v)))

  def getByName(name: String) = Action { _ => found(_.name == name) }

  def getByNameAndAuthor(name: String) = Action { request =>
    // If several vocabularies share the name and author, whichever the map yields first is
    // returned.
    Store.vocabularies.values.find(v => v.name == name && v.author == caller(request)).map(v => Ok(Json.toJson(v))).getOrElse(notFound("Vocabulary", name))
  }

  def getByAuthor() = Action { request => found(_.author == caller(request)) }

  def list() = Action { _ => found(_ => true) }

  def getPublicVocabularies() = Action { _ => found(_.isPublic) }

  def editVocabulary(vocab_id: UUID) = withVocabulary(vocab_id) { (request, v) =>
    // Only fields present in the body change; id, author, created and spaces stay as they were.
    val j = request.body.asJson.getOrElse(JsNull)
    (j \ "name").asOpt[String].foreach(v.name = _)
    (j \ "description").asOpt[String].foreach(v.description = _)
    (j \ "terms").asOpt[List[String]].foreach(v.terms = _)
    (j \ "isPublic").asOpt[Boolean].foreach(v.isPublic = _)
    Ok(Json.toJson(v))
  }

  def addToSpace(vocab_id: UUID, space_id: UUID) = withVocabulary(vocab_id) { (_, v) =>
    // The guard keeps a single entry when the same space is added twice.
    if (!v.spaces.contains(space_id.stringify)) v.spaces :+= space_id.stringify
    Ok(Json.toJson(v))
  }

  def removeFromSpace(vocab_id: UUID, space_id: UUID) = withVocabulary(vocab_id) { (_, v) =>
    v.spaces = v.spaces.filterNot(_ == space_id.stringify)
    Ok(Json.toJson(v))
  }
}
