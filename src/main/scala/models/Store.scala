package models

import java.time.Instant
import play.api.libs.json._
import scala.collection.concurrent.TrieMap

case class Vocabulary(id: String, var name: String, author: String, var description: String, var terms: List[String],
                      var isPublic: Boolean, var spaces: List[String] = Nil, created: Instant = Instant.now)

object Vocabulary {
  implicit val writes: OWrites[Vocabulary] = Json.writes[Vocabulary]
}

// The in-memory store that every controller shares.
object Store {
  val sensors = TrieMap[String, JsObject]()
  val vocabularies = TrieMap[String, Vocabulary]()
}
