/*
 * Serves HTTP actions that create, list, edit, trash and delete datasets held in Store.datasets,
 * attach and upload their files, keep their metadata and search index current, and export them as
 * zip archives, RDF/XML and dump files. Most actions go through withDataset, which looks the
 * dataset up or answers not found, and edit, which adds need's check of required JSON fields and
 * answers success after the change. Datasets are changed in place, so each edit is seen by every
 * later lookup. Each metadata or JSON-LD change is followed by index, which rebuilds the entry in
 * Store.index that general metadata search reads. Deleting is two-step: deleteDataset first sets
 * trashedAt, and only a second call or a trash purge removes the dataset.
 */
package api

import java.io.{ByteArrayInputStream, ByteArrayOutputStream}
import java.net.{URL, URLConnection}
import java.nio.file.{Files, Paths}
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.zip.{ZipEntry, ZipOutputStream}
import javax.xml.parsers.DocumentBuilderFactory
import models.{Dataset, File, Store, Tag, UUID}
import org.w3c.dom.Element
import play.api.libs.json._
import play.api.mvc._
import scala.concurrent.ExecutionContext.Implicits.global
import scala.concurrent.Future
import scala.jdk.CollectionConverters._
import scala.util.Try

class Datasets extends Controller {

  /**
   * Looks the dataset up by the string form of id and hands it, with the request, to f. An unknown
   * id answers not found without calling f, so every action built on it can assume the dataset
   * exists.
   */
  private def withDataset(id: UUID)(f: (Request[AnyContent], Dataset) => SimpleResult) =
    Action { request => Store.datasets.get(id.stringify).map(f(request, _)).getOrElse(notFound("Dataset", id)) }

  // Runs f with the named fields of the JSON body, or answers 400 naming the first one missing.
  private def need(request: Request[AnyContent], names: String*)(f: Seq[JsValue] => SimpleResult) = {
    // A body that is not JSON becomes JsNull, so every lookup on it is empty and the first name is
    // reported missing.
    val j = request.body.asJson.getOrElse(JsNull)
    // Values reach f in the order of names, so callers read v.head and v(1) by position. With no
    // names the check always passes and f gets an empty Seq.
    names.find(n => (j \ n).isEmpty).map(n => message(BadRequest, s"Missing $n")).getOrElse(f(names.map(n => (j \ n).get)))
  }

  /**
   * f only changes the dataset; the action always answers success afterwards, so f cannot choose
   * the response. edit(id) with no names accepts any body, even a missing one.
   */
  private def edit(id: UUID, names: String*)(f: (Request[AnyContent], Dataset, Seq[JsValue]) => Unit) =
    withDataset(id)((request, d) => need(request, names: _*) { v => f(request, d, v); success })

  /**
   * Datasets not in the trash, newest created first; the listing and search actions all start from
   * this order.
   */
  private def live = Store.datasets.values.filter(_.trashedAt.isEmpty).toSeq.sortBy(_.created).reverse

  /**
   * Filters live datasets by the per-request predicate p, then by title (equality when exact,
   * substring otherwise) and by date, meaning created strictly before that instant, and keeps the
   * first limit. For example title "soil" keeps "soil samples" when exact is false but not when it
   * is true.
   */
  private def listed(title: Option[String], date: Option[String], limit: Int, exact: Boolean)(p: Request[AnyContent] => Dataset => Boolean) = Action { request =>
    // Instant.parse throws on a malformed date and Try turns that into the 400 below, while an
    // absent date becomes None and filters nothing.
    Try(date.map(Instant.parse)).map { before =>
      Ok(Json.toJson(live.filter(d => p(request)(d) && title.forall(t => if (exact) d.name == t else d.name.contains(t)) && before.forall(d.created.isBefore)).take(limit)))
    }.getOrElse(message(BadRequest, s"Invalid date ${date.get}"))
  }

  private def create(withFile: Boolean) = Action { request =>
    // The required fields are name, plus file_id when withFile is set, so v.drop(1) is the file id
    // list, empty for an empty dataset.
    need(request, "name" +: (if (withFile) Seq("file_id") else Nil): _*) { v =>
      val j = request.body.asJson.get
      val files = v.drop(1).map(_.as[String]).toList
      // Each referenced file must already exist in Store.files; the first unknown id answers not
      // found and nothing is stored.
      files.find(!Store.files.contains(_)).map(notFound("File", _)).getOrElse {
        // Description defaults to empty, space and collection each become a list of zero or one
        // ids, and the caller becomes author.
        val d = Dataset(UUID.generate().stringify, v.head.as[String], (j \ "description").asOpt[String].getOrElse(""), caller(request), files = files,
          spaces = (j \ "space").asOpt[String].toList, collections = (j \ "collection").asOpt[String].toList)
        added(d)
      }
    }
  }

  /**
   * Creation and copying both end here: the dataset is stored under its id and indexed with its
   * file names before its id is answered.
   */
  private def added(d: Dataset) = {
    Store.datasets(d.id) = d
    index(d, recursive = true)
    Ok(Json.obj("id" -> d.id))
  }

  // Deletes the datasets, and the files of theirs that no other dataset holds; answers how many.
  private def delete(ds: Iterable[Dataset], withFiles: Boolean = true) = {
    // Each dataset leaves the store before its files are checked, so a file shared only with
    // datasets deleted earlier in the same loop is removed too, while a file still listed by any
    // remaining dataset, trashed or not, is kept.
    ds.foreach { d =>
      Store.datasets.remove(d.id)
      Store.index.remove(d.id)
      if (withFiles) d.files.filterNot(f => Store.datasets.values.exists(_.files.contains(f))).foreach { f => Store.files.remove(f); Store.blobs.remove(f) }
    }
    // The count is of the datasets passed in, not of the files removed.
    Ok(Json.obj("deleted" -> ds.size))
  }

  private def trash = Store.datasets.values.filter(_.trashedAt.nonEmpty)

  def createDataset() = create(withFile = true)

  def createEmptyDataset() = create(withFile = false)

  /**
   * Accepts every dataset, so only the title, date and limit filters of listed apply.
   */
  def list(title: Option[String], date: Option[String], limit: Int, exact: Boolean) = listed(title, date, limit, exact)(_ => _ => true)

  def listCanEdit(title: Option[String], date: Option[String], limit: Int, exact: Boolean) = listed(title, date, limit, exact)(r => _.author == caller(r))

  /**
   * No title, date or limit filter: every live dataset whose collections include the id.
   */
  def listInCollection(coll_id: UUID) = listed(None, None, Int.MaxValue, false)(_ => _.collections.contains(coll_id.stringify))

  def listOutsideCollection(coll_id: UUID) = listed(None, None, Int.MaxValue, false)(_ => !_.collections.contains(coll_id.stringify))

  /**
   * Datasets the caller authored that do not already hold the file, the candidates to move it
   * into.
   */
  def listMoveFileToDataset(file_id: UUID, title: Option[String], limit: Int, exact: Boolean) =
    listed(title, None, limit, exact)(r => d => d.author == caller(r) && !d.files.contains(file_id.stringify))

  def get(id: UUID) = withDataset(id)((_, d) => Ok(Json.toJson(d)))

  /**
   * The author first, then followers, with duplicates dropped so an author who also follows
   * appears once.
   */
  def users(id: UUID) = withDataset(id)((_, d) => Ok(Json.toJson((d.author :: d.followers).distinct)))

  def updateName(id: UUID) = edit(id, "name")((_, d, v) => d.name = v.head.as[String])

  def updateDescription(id: UUID) = edit(id, "description")((_, d, v) => d.description = v.head.as[String])

  /**
   * Both fields are required; v(1) is the description because need keeps the order of names.
   */
  def updateInformation(id: UUID) = edit(id, "name", "description") { (_, d, v) => d.name = v.head.as[String]; d.description = v(1).as[String] }

  /**
   * The five names are only checked for presence; the whole JSON body, with any extra fields,
   * becomes the license object.
   */
  def updateLicense(id: UUID) = edit(id, "licenseType", "rightsHolder", "licenseText", "licenseUrl", "allowDownload") { (r, d, _) =>
    d.license = r.body.asJson.get.as[JsObject]
  }

  /**
   * Only the three listed values are accepted; anything else leaves access unchanged and answers
   * 400.
   */
  def updateAccess(id: UUID, aceess: String) = withDataset(id) { (_, d) =>
    if (Seq("PUBLIC", "PRIVATE", "DEFAULT").contains(aceess)) { d.access = aceess; success } else message(BadRequest, s"Invalid access $aceess")
  }

  /**
   * Adding a creator who is already listed changes nothing and still answers success.
   */
  def addCreator(id: UUID) = edit(id, "creator") { (_, d, v) => if (!d.creators.contains(v.head.as[String])) d.creators :+= v.head.as[String] }

  def removeCreator(id: UUID, creator: String) = withDataset(id) { (_, d) => d.creators = d.creators.filterNot(_ == creator); success }

  /**
   * Removes the creator and reinserts it at newPos clamped to 0..size of the rest. E.g. creators
   * A,B,C: moving A to 5 gives B,C,A, and to -2 gives A,B,C. An unknown creator is ignored and
   * still answers success.
   */
  def moveCreator(id: UUID, creator: String, newPos: Int) = withDataset(id) { (_, d) =>
    if (d.creators.contains(creator)) {
      val rest = d.creators.filterNot(_ == creator)
      d.creators = rest.patch(newPos.max(0).min(rest.size), Seq(creator), 0)
    }
    success
  }

  def addTags(id: UUID) = edit(id, "tags") { (_, d, v) =>
    // Names repeated in the request or already present are skipped, so tags stay unique by name;
    // each new one gets a fresh tag id.
    v.head.as[List[String]].distinct.filterNot(t => d.tags.exists(_.name == t)).foreach(t => d.tags :+= Tag(UUID.generate().stringify, t))
  }

  def getTags(id: UUID) = withDataset(id)((_, d) => Ok(Json.obj("id" -> d.id, "name" -> d.name, "tags" -> d.tags.map(_.name))))

  /**
   * Removes by tag id, while removeTags below matches tag names.
   */
  def removeTag(id: UUID) = edit(id, "tagId")((_, d, v) => d.tags = d.tags.filterNot(_.id == v.head.as[String]))

  def removeTags(id: UUID) = edit(id, "tags")((_, d, v) => d.tags = d.tags.filterNot(t => v.head.as[List[String]].contains(t.name)))

  def removeAllTags(id: UUID) = edit(id)((_, d, _) => d.tags = Nil)

  def comment(id: UUID) = withDataset(id) { (request, d) =>
    need(request, "text") { v =>
      // The text value is kept as given, whatever JSON type it is, with a new id, the caller and
      // the current time; that id is answered.
      val c = Json.obj("id" -> UUID.generate().stringify, "author" -> caller(request), "text" -> v.head, "posted" -> Instant.now)
      d.comments :+= c
      Ok(Json.obj("comment_id" -> c("id")))
    }
  }

  /**
   * distinct makes following idempotent: a second follow leaves one entry.
   */
  def follow(id: UUID) = edit(id)((r, d, _) => d.followers = (d.followers :+ caller(r)).distinct)

  def unfollow(id: UUID) = edit(id)((r, d, _) => d.followers = d.followers.filterNot(_ == caller(r)))

  def deleteDataset(id: UUID) = withDataset(id) { (_, d) =>
    // The first call only marks the dataset trashed with the current time; a call on a trashed
    // dataset removes it for good, with files no other dataset lists.
    if (d.trashedAt.isEmpty) { d.trashedAt = Some(Instant.now); Ok(Json.obj("trashed" -> 1)) } else delete(Seq(d))
  }

  /**
   * Removes the dataset at once, trashed or not, and leaves all its files in Store.files.
   */
  def detachAndDeleteDataset(id: UUID) = withDataset(id)((_, d) => delete(Seq(d), withFiles = false))

  /**
   * Most recently trashed first: the Option times sort in time order and are then reversed.
   */
  def listDatasetsInTrash(limit: Int) = Action { _ => Ok(Json.toJson(trash.toSeq.sortBy(_.trashedAt).reverse.take(limit))) }

  /**
   * Clearing trashedAt brings the dataset back into live listings; on a dataset not in the trash
   * it changes nothing.
   */
  def restoreDataset(id: UUID) = edit(id)((_, d, _) => d.trashedAt = None)

  def emptyTrash() = Action { _ => delete(trash.toSeq) }

  /**
   * Purges datasets trashed more than days days before now; e.g. days = 30 removes those trashed
   * over thirty days ago, and days = 0 everything trashed before this instant.
   */
  def clearOldDatasetsTrash(days: Int) = Action { _ => delete(trash.filter(_.trashedAt.get.isBefore(Instant.now.minus(days, ChronoUnit.DAYS))).toSeq) }

  def copyDatasetToSpace(datasetId: UUID, spaceId: UUID) = withDataset(datasetId) { (request, d) =>
    // copy keeps every other field of the original, including its file id list, so both datasets
    // list the same files and a later delete of one keeps files the other still lists.
    val c = d.copy(id = UUID.generate().stringify, author = caller(request), created = Instant.now, spaces = List(spaceId.stringify), collections = Nil,
      comments = Nil, followers = Nil, events = Nil, downloads = 0, trashedAt = None)
    added(c)
  }

  /**
   * Records an add_file event from the given counts only; no file is added here.
   */
  def addFileEvent(id: UUID, inFolder: Boolean, fileCount: Int) = edit(id) { (r, d, _) =>
    d.events :+= Json.obj("user" -> caller(r), "type" -> "add_file", "fileCount" -> fileCount, "inFolder" -> inFolder, "date" -> Instant.now)
  }

  // Puts the dataset's metadata, and its files' names when recursive, into the search index; answers how many entries.
  private def index(d: Dataset, recursive: Boolean): Int = {
    // Entries are the top-level fields of user metadata, technical metadata and each JSON-LD
    // record's content object, then one filename pair per existing file when recursive. A key
    // found in several sources appears once per source, since entries is a list.
    val entries = (d.userMetadata +: d.technicalMetadata +: d.jsonld.flatMap(r => (r \ "content").asOpt[JsObject])).flatMap(_.fields) ++
      (if (recursive) filesOf(d).map(f => "filename" -> JsString(f.filename)) else Nil)
    // The entry is replaced whole, so a non-recursive reindex drops filename pairs left by an
    // earlier recursive one.
    Store.index(d.id) = entries
    entries.size
  }

  private def fileJson(f: File) = Json.obj("id" -> f.id, "filename" -> f.filename, "contentType" -> f.contentType, "size" -> f.length, "date" -> f.uploadDate)

  /**
   * File ids without a record in Store.files are skipped, so this can be shorter than d.files.
   */
  private def filesOf(d: Dataset) = d.files.flatMap(Store.files.get)

  private def addFile(d: Dataset, name: String, contentType: Option[String], status: String) = {
    // Content type is the given one, else a guess from the name's extension, else
    // application/octet-stream; the record is stored and listed on the dataset before any bytes
    // exist.
    val f = File(UUID.generate().stringify, name, contentType.orElse(Option(URLConnection.guessContentTypeFromName(name))).getOrElse("application/octet-stream"), status = status)
    Store.files(f.id) = f
    d.files :+= f.id
    f
  }

  /**
   * Status becomes PROCESSED only after the bytes and length are set; isBeingProcessed watches
   * that status.
   */
  private def store(f: File, bytes: Array[Byte]) = { Store.blobs(f.id) = bytes; f.length = bytes.length; f.status = "PROCESSED" }

  /**
   * The file must exist in Store.files but need not belong to the dataset; callers check
   * membership themselves.
   */
  private def withFile(ds_id: UUID, file_id: UUID)(f: (Request[AnyContent], Dataset, File) => SimpleResult) = withDataset(ds_id) { (request, d) =>
    Store.files.get(file_id.stringify).map(f(request, d, _)).getOrElse(notFound("File", file_id))
  }

  private def mergeMetadata(id: UUID)(f: (Dataset, JsObject) => Unit) = withDataset(id) { (request, d) =>
    // After f merges the body object, the dataset is reindexed with its file names so search sees
    // the change.
    withObject(request) { o => f(d, o); index(d, recursive = true); success }
  }

  /**
   * With no extractor every record matches; otherwise the record's agent must equal it exactly, so
   * get and remove act on the same records.
   */
  private def byExtractor(extractor: Option[String])(record: JsObject) = extractor.forall(_ == (record \ "agent").as[String])

  /**
   * Absolute base URL from the Host header, localhost when absent, plus the routes prefix; RDF
   * subjects and URLs are built on it.
   */
  private def base(request: Request[AnyContent]) = s"http://${request.headers.getOrElse("Host", "localhost")}${ref.Routes.prefix}"

  /**
   * Configured RDF namespaces; their positions, counted from 1, are the mappingNum values below.
   */
  private def mappings = Store.config.getStringList("rdfexport.mappings").asScala.toSeq

  /**
   * Writes one file per dataset, trashed ones included, named id plus ext in the configured
   * directory, creating it if needed and overwriting earlier dumps.
   */
  private def dump(ext: String)(content: Dataset => Array[Byte]) = Action { _ =>
    val dir = Files.createDirectories(Paths.get(Store.config.getString("datasetdump.dir")))
    Store.datasets.values.foreach(d => Files.write(dir.resolve(d.id + ext), content(d)))
    Ok(Json.obj("written" -> Store.datasets.size))
  }

  /**
   * A leaf element becomes its trimmed text; otherwise each distinct child tag becomes a key
   * holding the single child or an array when the tag repeats, and attributes are not carried
   * over. E.g. <a><b>1</b><b>2</b><c>x</c></a> gives {"b":["1","2"],"c":"x"}.
   */
  private def xmlJson(e: Element): JsValue = {
    val kids = (0 until e.getChildNodes.getLength).map(e.getChildNodes.item).collect { case c: Element => c }
    if (kids.isEmpty) JsString(e.getTextContent.trim)
    else JsObject(kids.map(_.getTagName).distinct.map { n => val same = kids.filter(_.getTagName == n).map(xmlJson); n -> (if (same.size == 1) same.head else JsArray(same)) })
  }

  private def searched(request: Request[AnyContent])(fields: Dataset => Seq[(String, JsValue)]) =
    // A dataset matches when each field of the query object equals one of its pairs, by key and
    // whole JSON value; an empty query matches every live dataset.
    withObject(request)(q => Ok(Json.toJson(live.filter(d => q.fields.forall(fields(d).contains)))))

  def uploadToDatasetFile(id: UUID) = withDataset(id) { (request, d) =>
    // Only the multipart part named File is read; its ref is the byte array handed to store.
    request.body.asMultipartFormData.flatMap(_.file("File")).map { part =>
      val f = addFile(d, part.filename, part.contentType, "PROCESSED")
      store(f, part.ref)
      Ok(Json.obj("id" -> f.id))
    }.getOrElse(message(BadRequest, "Missing file part File"))
  }

  def uploadToDatasetJSON(id: UUID) = withDataset(id) { (request, d) =>
    need(request, "url") { v =>
      val url = v.head.as[String]
      val f = addFile(d, url.split('/').last.takeWhile(_ != '?'), None, "PROCESSING")
      // The fetch runs in the background and the id is answered at once; status stays PROCESSING
      // until store sets PROCESSED, or becomes ERROR if the URL or download fails.
      Future(store(f, new URL(url).openStream().readAllBytes())).failed.foreach(_ => f.status = "ERROR")
      Ok(Json.obj("id" -> f.id))
    }
  }

  def isBeingProcessed(id: UUID) = withDataset(id)((_, d) => Ok(Json.obj("isBeingProcessed" -> filesOf(d).exists(_.status == "PROCESSING"))))

  /**
   * Attaching a file already listed changes nothing and still answers success.
   */
  def attachExistingFile(ds_id: UUID, file_id: UUID) = withFile(ds_id, file_id) { (_, d, f) =>
    if (!d.files.contains(f.id)) d.files :+= f.id
    success
  }

  def attachMultipleFiles() = Action { request =>
    // Every file must exist before any is attached, and the merged list is deduplicated.
    need(request, "datasetid", "existingfiles") { v =>
      val ids = v(1).as[List[String]]
      Store.datasets.get(v.head.as[String]).map { d =>
        ids.find(!Store.files.contains(_)).map(notFound("File", _)).getOrElse { d.files = (d.files ++ ids).distinct; success }
      }.getOrElse(notFound("Dataset", v.head.as[String]))
    }
  }

  /**
   * ignoreNotFound must be exactly True to excuse an absent file. The file record itself stays in
   * Store.files.
   */
  def detachFile(ds_id: UUID, file_id: UUID, ignoreNotFound: String) = withDataset(ds_id) { (_, d) =>
    if (d.files.contains(file_id.stringify)) { d.files = d.files.filterNot(_ == file_id.stringify); success }
    else if (ignoreNotFound == "True") success
    else notFound("File", file_id)
  }

  def moveFileBetweenDatasets(datasetId: UUID, toDataset: UUID, fileId: UUID) = withFile(datasetId, fileId) { (_, d, f) =>
    // The target dataset must exist and the source must list the file, else one not-found names
    // both ids. A target that already has the file only loses nothing; the source still drops it.
    Store.datasets.get(toDataset.stringify).filter(_ => d.files.contains(f.id)).map { to =>
      d.files = d.files.filterNot(_ == f.id)
      if (!to.files.contains(f.id)) to.files :+= f.id
      success
    }.getOrElse(notFound("Dataset or file", s"$toDataset/$fileId"))
  }

  def datasetFilesList(id: UUID, count: Boolean) = withDataset(id) { (_, d) =>
    // The count is d.files.size, which includes ids without a file record, while the list holds
    // only existing files.
    Ok(if (count) Json.obj("count" -> d.files.size) else Json.toJson(filesOf(d).map(fileJson)))
  }

  /**
   * A negative max means no limit; max 0 gives an empty list.
   */
  def datasetAllFilesList(id: UUID, max: Int) = withDataset(id)((_, d) => Ok(Json.toJson(filesOf(d).take(if (max >= 0) max else Int.MaxValue).map(fileJson))))

  def getPreviews(id: UUID) = withDataset(id) { (_, d) =>
    // Only image, text, audio and video types count as previews, and size and date are dropped
    // from their JSON.
    Ok(Json.toJson(filesOf(d).filter(f => Seq("image/", "text/", "audio/", "video/").exists(f.contentType.startsWith)).map(fileJson(_) - "size" - "date")))
  }

  def download(id: UUID, compression: Int, tracking: Boolean) = withDataset(id) { (_, d) =>
    // Valid levels are -1 for the default and 0 to 9; others answer 400 before any work.
    if (compression < -1 || compression > 9) message(BadRequest, s"Invalid compression $compression") else {
      val out = new ByteArrayOutputStream
      val zip = new ZipOutputStream(out)
      zip.setLevel(compression)
      val names = collection.mutable.Set[String]()
      filesOf(d).foreach { f =>
        // A repeated file name gets the file id prepended, so two notes.txt files become notes.txt
        // and id_notes.txt.
        zip.putNextEntry(new ZipEntry(if (names.add(f.filename)) f.filename else f.id + "_" + f.filename))
        // A file with no stored bytes becomes an empty entry.
        zip.write(Store.blobs.getOrElse(f.id, Array.emptyByteArray))
      }
      // Closing finishes the archive before its bytes are read below.
      zip.close()
      if (tracking) d.downloads += 1
      // Non-word characters in the name become underscores, e.g. "Soil data v2" gives
      // Soil_data_v2.zip.
      Ok(out.toByteArray).as("application/zip").withHeaders("Content-Disposition" -> s"attachment; filename=${d.name.replaceAll("\\W", "_")}.zip")
    }
  }

  /**
   * deepMerge overwrites matching keys and merges nested objects, so repeated adds accumulate.
   */
  def addMetadata(id: UUID) = mergeMetadata(id)((d, o) => d.technicalMetadata = d.technicalMetadata.deepMerge(o))

  def getTechnicalMetadataJSON(id: UUID) = withDataset(id)((_, d) => Ok(d.technicalMetadata))

  def addUserMetadata(id: UUID) = mergeMetadata(id)((d, o) => d.userMetadata = d.userMetadata.deepMerge(o))

  def getUserMetadataJSON(id: UUID) = withDataset(id)((_, d) => Ok(d.userMetadata))

  def getXMLMetadataJSON(id: UUID) = withDataset(id) { (_, d) =>
    // Parses each stored file whose content type ends in /xml and returns, keyed by file id, its
    // name and root element converted by xmlJson.
    Ok(JsObject(filesOf(d).filter(_.contentType.endsWith("/xml")).map { f =>
      val root = DocumentBuilderFactory.newInstance.newDocumentBuilder.parse(new ByteArrayInputStream(Store.blobs(f.id))).getDocumentElement
      f.id -> Json.obj("filename" -> f.filename, "xml" -> Json.obj(root.getTagName -> xmlJson(root)))
    }))
  }

  def addMetadataJsonLD(id: UUID) = withDataset(id) { (request, d) =>
    need(request, "content") { v =>
      // The agent is agent.name, else a plain string agent, else the caller; byExtractor later
      // matches records on this value.
      val agent = request.body.asJson.flatMap(j => (j \ "agent" \ "name").asOpt[String].orElse((j \ "agent").asOpt[String])).getOrElse(caller(request))
      // Each call appends a record, so content from one agent accumulates rather than replacing.
      d.jsonld :+= Json.obj("agent" -> agent, "content" -> v.head, "created" -> Instant.now)
      index(d, recursive = true)
      success
    }
  }

  def getMetadataJsonLD(id: UUID, extractor: Option[String]) = withDataset(id) { (_, d) =>
    Ok(Json.toJson(d.jsonld.filter(byExtractor(extractor))))
  }

  def removeMetadataJsonLD(id: UUID, extractor: Option[String]) = withDataset(id) { (_, d) =>
    // Matching records, all of them when no extractor is given, are removed; the index is rebuilt
    // and the removed count answered.
    val (gone, kept) = d.jsonld.partition(byExtractor(extractor))
    d.jsonld = kept
    index(d, recursive = true)
    Ok(Json.obj("deleted" -> gone.size))
  }

  def getMetadataDefinitions(id: UUID, space: Option[String]) = withDataset(id) { (_, d) =>
    // Uses the given space, else all the dataset's spaces, and returns vocabularies tied to any of
    // them, oldest first.
    val spaces = space.map(List(_)).getOrElse(d.spaces)
    Ok(Json.toJson(Store.vocabularies.values.filter(_.spaces.exists(spaces.contains)).toSeq.sortBy(_.created)))
  }

  def searchDatasetsUserMetadata() = Action(request => searched(request)(_.userMetadata.fields.toSeq))

  /**
   * Matches against Store.index as of the last index call, so user, technical and JSON-LD fields
   * and file names all count.
   */
  def searchDatasetsGeneralMetadata() = Action(request => searched(request)(d => Store.index.getOrElse(d.id, Nil)))

  def reindex(id: UUID, recursive: Boolean) = withDataset(id)((_, d) => Ok(Json.obj("indexed" -> index(d, recursive))))

  def getRDFURLsForDataset(id: UUID) = withDataset(id) { (request, d) =>
    // One URL per configured mapping, numbered from 1; with two mappings they end mappingNum=1 and
    // mappingNum=2.
    Ok(Json.toJson(mappings.indices.map(n => s"${base(request)}api/datasets/rdfUserMetadata/${d.id}?mappingNum=${n + 1}")))
  }

  def getRDFUserMetadata(id: UUID, mappingNum: String) = withDataset(id) { (request, d) =>
    // mappingNum must be an integer from 1 to the number of mappings; anything else, 0 or text
    // included, answers not found.
    mappingNum.toIntOption.flatMap(n => mappings.lift(n - 1)).map { ns =>
      def esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
      // Each top-level user metadata field becomes an md: property with non-word characters in its
      // key replaced by underscores, so "soil type" becomes md:soil_type.
      val props = d.userMetadata.fields.map { case (k, v) => val n = k.replaceAll("\\W", "_"); s"    <md:$n>${esc(plain(v))}</md:$n>\n" }
      Ok(s"""<?xml version="1.0" encoding="UTF-8"?>
<rdf:RDF xmlns:rdf="http://www.w3.org/1999/02/22-rdf-syntax-ns#" xmlns:md="${esc(ns)}">
  <rdf:Description rdf:about="${esc(s"${base(request)}api/datasets/${d.id}")}">
${props.mkString}  </rdf:Description>
</rdf:RDF>
""").as("application/rdf+xml")
    }.getOrElse(notFound("RDF mapping", mappingNum))
  }

  /**
   * One line per existing file: its id, a space, then its filename.
   */
  def dumpDatasetGroupings() = dump(".txt")(d => filesOf(d).map(f => s"${f.id} ${f.filename}\n").mkString.getBytes("UTF-8"))

  def dumpDatasetsMetadata() = dump(".json") { d =>
    Json.toBytes(Json.obj("id" -> d.id, "name" -> d.name, "userMetadata" -> d.userMetadata, "technicalMetadata" -> d.technicalMetadata, "jsonld" -> d.jsonld))
  }
}
