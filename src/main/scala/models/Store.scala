/*
 * Defines the mutable model case classes and the process-wide Store, made of concurrent TrieMaps
 * keyed by string id, which controllers read and write directly. Vocabulary and Dataset carry vars
 * that controllers change in place. Their Play JSON writers serialize every constructor field,
 * including the vars and those left at their defaults.
 */
package models

import java.time.Instant
import play.api.libs.json._
import scala.collection.concurrent.TrieMap

/**
 * created defaults to the instant of construction and orders vocabulary listings.
 */
case class Vocabulary(id: String, var name: String, author: String, var description: String, var terms: List[String],
                      var isPublic: Boolean, var spaces: List[String] = Nil, created: Instant = Instant.now)

object Vocabulary {
  implicit val writes: OWrites[Vocabulary] = Json.writes[Vocabulary]
}

case class File(id: String, filename: String, contentType: String, var length: Long = 0, uploadDate: Instant = Instant.now, var status: String = "PROCESSED")

case class Tag(id: String, name: String)

/**
 * trashedAt is None while the dataset is live, and a set instant marks it as in trash; files holds
 * ids into Store.files.
 */
case class Dataset(id: String, var name: String, var description: String, author: String, created: Instant = Instant.now,
                   var files: List[String] = Nil, var tags: List[Tag] = Nil, var creators: List[String] = Nil, var spaces: List[String] = Nil,
                   var collections: List[String] = Nil, var access: String = "DEFAULT", var license: JsObject = Json.obj(),
                   var userMetadata: JsObject = Json.obj(), var technicalMetadata: JsObject = Json.obj(), var jsonld: List[JsObject] = Nil,
                   var comments: List[JsObject] = Nil, var followers: List[String] = Nil, var events: List[JsObject] = Nil,
                   var downloads: Int = 0, var trashedAt: Option[Instant] = None)

object Dataset {
  implicit val tagWrites: OWrites[Tag] = Json.writes[Tag]
  implicit val writes: OWrites[Dataset] = Json.writes[Dataset]
}

// The in-memory store that every controller shares.
object Store {
  /**
   * Lazy, so the configuration loads only on first use.
   */
  lazy val config = com.typesafe.config.ConfigFactory.load()
  val sensors = TrieMap[String, JsObject]()
  val vocabularies = TrieMap[String, Vocabulary]()
  val datasets = TrieMap[String, Dataset]()
  val files = TrieMap[String, File]()
  val blobs = TrieMap[String, Array[Byte]]()
  val index = TrieMap[String, Seq[(String, JsValue)]]()
  val geoSensors = TrieMap[String, JsObject]()
  val geoStreams = TrieMap[String, JsObject]()
  val datapoints = TrieMap[String, JsObject]()
  val searchCache = TrieMap[String, (JsObject, play.api.mvc.SimpleResult)]()
  /**
   * Starts at zero; being atomic, concurrent increments never return the same value.
   */
  val geoIds = new java.util.concurrent.atomic.AtomicLong
}
