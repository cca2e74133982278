/*
 * Builds, for each action of the api.Datasets controller, a HandlerRef that pairs a call to that
 * action with a HandlerDef describing it: controller name, method name, parameter classes, HTTP
 * verb, note text and path pattern. Every method takes the same two steps. It looks up the
 * api.Datasets instance through the running application's global settings, or through
 * DefaultGlobal when none is running, and calls the action of the same name with its own arguments
 * unchanged. The path pattern is the imported Routes prefix joined to a fixed string, in which
 * $name<[^/]+> marks a dynamic segment of one or more non-slash characters. The class keeps no
 * state, so its methods can be called in any order.
 */
package api.ref

import Routes.{prefix => _prefix}

import models.UUID

/**
 * Has no fields, and each method only builds a value. Several routes share one path string and
 * differ only in verb; metadata.jsonld, for example, appears under GET, POST and DELETE.
 */
class ReverseDatasets {

  /**
   * The lookup maps Play.maybeApplication to its GlobalSettings, and getOrElse substitutes
   * DefaultGlobal when that Option is empty, so a controller instance is requested in both cases.
   * The HandlerDef records Seq(classOf[UUID]) for the single id argument and POST as the verb. Its
   * path ends in /detachdelete, with id as the only dynamic segment. For a prefix of "/", the
   * pattern reads /api/datasets/$id<[^/]+>/detachdelete.
   */
  def detachAndDeleteDataset(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).detachAndDeleteDataset(id), play.core.Router.HandlerDef(this, "api.Datasets", "detachAndDeleteDataset", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/detachdelete""")
  )
                      

  /**
   * Puts the static word getRDFURLsForDataset before the id segment, unlike most routes here,
   * which place the id directly after api/datasets.
   */
  def getRDFURLsForDataset(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).getRDFURLsForDataset(id), play.core.Router.HandlerDef(this, "api.Datasets", "getRDFURLsForDataset", Seq(classOf[UUID]), "GET", """""", _prefix + """api/datasets/getRDFURLsForDataset/$id<[^/]+>""")
  )
                      

  /**
   * Two arguments reach the action, but only id has a placeholder in the path. mappingNum is
   * listed among the parameter classes as String yet has no segment of its own.
   */
  def getRDFUserMetadata(id:UUID, mappingNum:String): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).getRDFUserMetadata(id, mappingNum), play.core.Router.HandlerDef(this, "api.Datasets", "getRDFUserMetadata", Seq(classOf[UUID], classOf[String]), "GET", """""", _prefix + """api/datasets/rdfUserMetadata/$id<[^/]+>""")
  )
                      

  /**
   * The path has no dynamic segment, so limit is passed only as an argument. classOf[Int] records
   * the primitive int class.
   */
  def listDatasetsInTrash(limit:Int): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).listDatasetsInTrash(limit), play.core.Router.HandlerDef(this, "api.Datasets", "listDatasetsInTrash", Seq(classOf[Int]), "GET", """""", _prefix + """api/datasets/listTrash""")
  )
                      

  /**
   * GET with id as the only dynamic segment, followed by the fixed getPreviews suffix.
   */
  def getPreviews(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).getPreviews(id), play.core.Router.HandlerDef(this, "api.Datasets", "getPreviews", Seq(classOf[UUID]), "GET", """""", _prefix + """api/datasets/$id<[^/]+>/getPreviews""")
  )
                      

  /**
   * The recursive flag goes to the action and is recorded as classOf[Boolean], the primitive
   * boolean class, but it does not appear in the path. The verb is POST.
   */
  def reindex(id:UUID, recursive:Boolean): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).reindex(id, recursive), play.core.Router.HandlerDef(this, "api.Datasets", "reindex", Seq(classOf[UUID], classOf[Boolean]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/reindex""")
  )
                      

  /**
   * A method with no parameters maps to Seq(), so the HandlerDef records an empty list of
   * parameter classes. The search runs under POST on a fixed path.
   */
  def searchDatasetsGeneralMetadata(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).searchDatasetsGeneralMetadata(), play.core.Router.HandlerDef(this, "api.Datasets", "searchDatasetsGeneralMetadata", Seq(), "POST", """""", _prefix + """api/datasets/searchmetadata""")
  )
                      

  /**
   * The singular removeTag uses POST on its own suffix, apart from the tags/remove and
   * tags/remove_all routes below.
   */
  def removeTag(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).removeTag(id), play.core.Router.HandlerDef(this, "api.Datasets", "removeTag", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/removeTag""")
  )
                      

  /**
   * POST to the license suffix, with id as the only argument handed to the action.
   */
  def updateLicense(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).updateLicense(id), play.core.Router.HandlerDef(this, "api.Datasets", "updateLicense", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/license""")
  )
                      

  /**
   * None of the four arguments appears in the fixed moveFileToDataset path.
   * classOf[Option[String]] yields the erased Option class, so the HandlerDef does not record that
   * title holds a String.
   */
  def listMoveFileToDataset(file_id:UUID, title:Option[String], limit:Int, exact:Boolean): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).listMoveFileToDataset(file_id, title, limit, exact), play.core.Router.HandlerDef(this, "api.Datasets", "listMoveFileToDataset", Seq(classOf[UUID], classOf[Option[String]], classOf[Int], classOf[Boolean]), "GET", """""", _prefix + """api/datasets/moveFileToDataset""")
  )
                      

  /**
   * Two dynamic segments come in order, dataset id then file id. The two classOf[UUID] entries
   * follow the same order, and since both share one type, swapping ds_id and file_id in the call
   * would still compile.
   */
  def attachExistingFile(ds_id:UUID, file_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).attachExistingFile(ds_id, file_id), play.core.Router.HandlerDef(this, "api.Datasets", "attachExistingFile", Seq(classOf[UUID], classOf[UUID]), "POST", """""", _prefix + """api/datasets/$ds_id<[^/]+>/files/$file_id<[^/]+>""")
  )
                      

  /**
   * DELETE on metadata.jsonld. The same path serves getMetadataJsonLD under GET and
   * addMetadataJsonLD under POST, so only the verb tells these three apart. extractor stays
   * outside the path.
   */
  def removeMetadataJsonLD(id:UUID, extractor:Option[String]): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).removeMetadataJsonLD(id, extractor), play.core.Router.HandlerDef(this, "api.Datasets", "removeMetadataJsonLD", Seq(classOf[UUID], classOf[Option[String]]), "DELETE", """""", _prefix + """api/datasets/$id<[^/]+>/metadata.jsonld""")
  )
                      

  /**
   * ignoreNotFound is a String path segment matched by [^/]+, so it must be non-empty and
   * slash-free. The three segments run in the order ds_id, file_id, ignoreNotFound, matching the
   * parameter classes.
   */
  def detachFile(ds_id:UUID, file_id:UUID, ignoreNotFound:String): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).detachFile(ds_id, file_id, ignoreNotFound), play.core.Router.HandlerDef(this, "api.Datasets", "detachFile", Seq(classOf[UUID], classOf[UUID], classOf[String]), "POST", """""", _prefix + """api/datasets/$ds_id<[^/]+>/filesRemove/$file_id<[^/]+>/$ignoreNotFound<[^/]+>""")
  )
                      

  /**
   * inFolder and fileCount reach the action as Boolean and Int but have no placeholder in the
   * path; only id is a segment.
   */
  def addFileEvent(id:UUID, inFolder:Boolean, fileCount:Int): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).addFileEvent(id, inFolder, fileCount), play.core.Router.HandlerDef(this, "api.Datasets", "addFileEvent", Seq(classOf[UUID], classOf[Boolean], classOf[Int]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/addFileEvent""")
  )
                      

  /**
   * Takes no arguments: POST on the fixed attachmultiple path with an empty list of parameter
   * classes.
   */
  def attachMultipleFiles(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).attachMultipleFiles(), play.core.Router.HandlerDef(this, "api.Datasets", "attachMultipleFiles", Seq(), "POST", """""", _prefix + """api/datasets/attachmultiple""")
  )
                      

  /**
   * Uses PUT rather than POST. creator and newPos reach the action, but only id forms part of the
   * path below creator/reorder.
   */
  def moveCreator(id:UUID, creator:String, newPos:Int): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).moveCreator(id, creator, newPos), play.core.Router.HandlerDef(this, "api.Datasets", "moveCreator", Seq(classOf[UUID], classOf[String], classOf[Int]), "PUT", """""", _prefix + """api/datasets/$id<[^/]+>/creator/reorder""")
  )
                      

  /**
   * Shares the api/datasets path with createDataset, which uses POST. This GET variant carries the
   * banner text, line breaks included, as its HandlerDef description. All four filters are
   * arguments only.
   */
  def list(title:Option[String], date:Option[String], limit:Int, exact:Boolean): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).list(title, date, limit, exact), play.core.Router.HandlerDef(this, "api.Datasets", "list", Seq(classOf[Option[String]], classOf[Option[String]], classOf[Int], classOf[Boolean]), "GET", """ ----------------------------------------------------------------------
 DATASETS ENDPOINT
 ----------------------------------------------------------------------""", _prefix + """api/datasets""")
  )
                      

  /**
   * The path sits directly under api rather than api/datasets, and the action takes no parameters.
   */
  def dumpDatasetGroupings(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).dumpDatasetGroupings(), play.core.Router.HandlerDef(this, "api.Datasets", "dumpDatasetGroupings", Seq(), "POST", """""", _prefix + """api/dumpDatasetGroupings""")
  )
                      

  /**
   * A GET whose only input is the id segment before isBeingProcessed.
   */
  def isBeingProcessed(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).isBeingProcessed(id), play.core.Router.HandlerDef(this, "api.Datasets", "isBeingProcessed", Seq(classOf[UUID]), "GET", """""", _prefix + """api/datasets/$id<[^/]+>/isBeingProcessed""")
  )
                      

  /**
   * Shares $id/metadata with addMetadata, which uses POST. space is an optional argument outside
   * the path.
   */
  def getMetadataDefinitions(id:UUID, space:Option[String]): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).getMetadataDefinitions(id, space), play.core.Router.HandlerDef(this, "api.Datasets", "getMetadataDefinitions", Seq(classOf[UUID], classOf[Option[String]]), "GET", """""", _prefix + """api/datasets/$id<[^/]+>/metadata""")
  )
                      

  /**
   * max is an Int argument outside the path. The listAllFiles suffix keeps this route apart from
   * listFiles, used by datasetFilesList.
   */
  def datasetAllFilesList(id:UUID, max:Int): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).datasetAllFilesList(id, max), play.core.Router.HandlerDef(this, "api.Datasets", "datasetAllFilesList", Seq(classOf[UUID], classOf[Int]), "GET", """""", _prefix + """api/datasets/$id<[^/]+>/listAllFiles""")
  )
                      

  /**
   * The path begins with api/collections and names its segment coll_id, yet the call still goes to
   * api.Datasets.
   */
  def listInCollection(coll_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).listInCollection(coll_id), play.core.Router.HandlerDef(this, "api.Datasets", "listInCollection", Seq(classOf[UUID]), "GET", """""", _prefix + """api/collections/$coll_id<[^/]+>/datasets""")
  )
                      

  /**
   * POST to $id/creator. The creator/reorder route (PUT) and the creator/remove route (DELETE)
   * extend the same prefix.
   */
  def addCreator(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).addCreator(id), play.core.Router.HandlerDef(this, "api.Datasets", "addCreator", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/creator""")
  )
                      

  /**
   * PUT with the static word restore before the id, so the id is the last segment.
   */
  def restoreDataset(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).restoreDataset(id), play.core.Router.HandlerDef(this, "api.Datasets", "restoreDataset", Seq(classOf[UUID]), "PUT", """""", _prefix + """api/datasets/restore/$id<[^/]+>""")
  )
                      

  /**
   * Three UUID segments, datasetId, toDataset and fileId, match both the call arguments and the
   * three classOf[UUID] entries. The static word moveBetweenDatasets separates the source dataset
   * from the target and the file.
   */
  def moveFileBetweenDatasets(datasetId:UUID, toDataset:UUID, fileId:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).moveFileBetweenDatasets(datasetId, toDataset, fileId), play.core.Router.HandlerDef(this, "api.Datasets", "moveFileBetweenDatasets", Seq(classOf[UUID], classOf[UUID], classOf[UUID]), "POST", """""", _prefix + """api/datasets/$datasetId<[^/]+>/moveBetweenDatasets/$toDataset<[^/]+>/$fileId<[^/]+>""")
  )
                      

  /**
   * GET under the users suffix, with id as the only input.
   */
  def users(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).users(id), play.core.Router.HandlerDef(this, "api.Datasets", "users", Seq(classOf[UUID]), "GET", """""", _prefix + """api/datasets/$id<[^/]+>/users""")
  )
                      

  /**
   * Its description string marks this POST route as deprecated in favour of DELETE. The HandlerDef
   * carries that text verbatim, leading space included.
   */
  def removeTags(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).removeTags(id), play.core.Router.HandlerDef(this, "api.Datasets", "removeTags", Seq(classOf[UUID]), "POST", """ deprecrated use DELETE""", _prefix + """api/datasets/$id<[^/]+>/tags/remove""")
  )
                      

  /**
   * The POST counterpart of getMetadataDefinitions, on the same $id/metadata path.
   */
  def addMetadata(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).addMetadata(id), play.core.Router.HandlerDef(this, "api.Datasets", "addMetadata", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/metadata""")
  )
                      

  /**
   * POST to $id/files. attachExistingFile extends this path with a further file_id segment, so the
   * two differ by segment count.
   */
  def uploadToDatasetFile(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).uploadToDatasetFile(id), play.core.Router.HandlerDef(this, "api.Datasets", "uploadToDatasetFile", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/files""")
  )
                      

  /**
   * POST on tags/remove_all, a sibling of tags/remove. Only id is passed.
   */
  def removeAllTags(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).removeAllTags(id), play.core.Router.HandlerDef(this, "api.Datasets", "removeAllTags", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/tags/remove_all""")
  )
                      

  /**
   * POST with the dataset id and the space id as segments, separated by the word
   * copyDatasetToSpace. Both are recorded as UUID.
   */
  def copyDatasetToSpace(datasetId:UUID, spaceId:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).copyDatasetToSpace(datasetId, spaceId), play.core.Router.HandlerDef(this, "api.Datasets", "copyDatasetToSpace", Seq(classOf[UUID], classOf[UUID]), "POST", """""", _prefix + """api/datasets/$datasetId<[^/]+>/copyDatasetToSpace/$spaceId<[^/]+>""")
  )
                      

  /**
   * count is a Boolean argument outside the path. The route uses the listFiles suffix under GET.
   */
  def datasetFilesList(id:UUID, count:Boolean): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).datasetFilesList(id, count), play.core.Router.HandlerDef(this, "api.Datasets", "datasetFilesList", Seq(classOf[UUID], classOf[Boolean]), "GET", """""", _prefix + """api/datasets/$id<[^/]+>/listFiles""")
  )
                      

  /**
   * GET on the bare $id path. deleteDataset uses the same path under DELETE.
   */
  def get(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).get(id), play.core.Router.HandlerDef(this, "api.Datasets", "get", Seq(classOf[UUID]), "GET", """""", _prefix + """api/datasets/$id<[^/]+>""")
  )
                      

  /**
   * POST on api/datasets with no arguments, sharing the path with list's GET.
   */
  def createDataset(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).createDataset(), play.core.Router.HandlerDef(this, "api.Datasets", "createDataset", Seq(), "POST", """""", _prefix + """api/datasets""")
  )
                      

  /**
   * POST on searchusermetadata, next to the searchmetadata route that
   * searchDatasetsGeneralMetadata uses.
   */
  def searchDatasetsUserMetadata(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).searchDatasetsUserMetadata(), play.core.Router.HandlerDef(this, "api.Datasets", "searchDatasetsUserMetadata", Seq(), "POST", """""", _prefix + """api/datasets/searchusermetadata""")
  )
                      

  /**
   * POST on $id/tags. The GET on the same path belongs to getTags.
   */
  def addTags(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).addTags(id), play.core.Router.HandlerDef(this, "api.Datasets", "addTags", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/tags""")
  )
                      

  /**
   * Uses DELETE. creator is passed as a String argument, not as a path segment.
   */
  def removeCreator(id:UUID, creator:String): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).removeCreator(id, creator), play.core.Router.HandlerDef(this, "api.Datasets", "removeCreator", Seq(classOf[UUID], classOf[String]), "DELETE", """""", _prefix + """api/datasets/$id<[^/]+>/creator/remove""")
  )
                      

  /**
   * POST on the usermetadata suffix. Reads go through getUserMetadataJSON on usermetadatajson.
   */
  def addUserMetadata(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).addUserMetadata(id), play.core.Router.HandlerDef(this, "api.Datasets", "addUserMetadata", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/usermetadata""")
  )
                      

  /**
   * Has the same four-argument signature as list but uses the fixed canEdit path and an empty
   * description.
   */
  def listCanEdit(title:Option[String], date:Option[String], limit:Int, exact:Boolean): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).listCanEdit(title, date, limit, exact), play.core.Router.HandlerDef(this, "api.Datasets", "listCanEdit", Seq(classOf[Option[String]], classOf[Option[String]], classOf[Int], classOf[Boolean]), "GET", """""", _prefix + """api/datasets/canEdit""")
  )
                      

  /**
   * POST on createempty with no parameters, apart from the plain createDataset route.
   */
  def createEmptyDataset(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).createEmptyDataset(), play.core.Router.HandlerDef(this, "api.Datasets", "createEmptyDataset", Seq(), "POST", """""", _prefix + """api/datasets/createempty""")
  )
                      

  /**
   * GET on $id/tags, which shares its path with addTags.
   */
  def getTags(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).getTags(id), play.core.Router.HandlerDef(this, "api.Datasets", "getTags", Seq(classOf[UUID]), "GET", """""", _prefix + """api/datasets/$id<[^/]+>/tags""")
  )
                      

  /**
   * PUT on $id/title, with the id as the only argument.
   */
  def updateName(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).updateName(id), play.core.Router.HandlerDef(this, "api.Datasets", "updateName", Seq(classOf[UUID]), "PUT", """""", _prefix + """api/datasets/$id<[^/]+>/title""")
  )
                      

  /**
   * POST on $id/comment, with the id as the only argument.
   */
  def comment(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).comment(id), play.core.Router.HandlerDef(this, "api.Datasets", "comment", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/comment""")
  )
                      

  /**
   * POST on $id/urls, distinct from the files suffix that uploadToDatasetFile uses.
   */
  def uploadToDatasetJSON(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).uploadToDatasetJSON(id), play.core.Router.HandlerDef(this, "api.Datasets", "uploadToDatasetJSON", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/urls""")
  )
                      

  /**
   * compression (Int) and tracking (Boolean) are arguments outside the path. The route is a GET.
   */
  def download(id:UUID, compression:Int, tracking:Boolean): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).download(id, compression, tracking), play.core.Router.HandlerDef(this, "api.Datasets", "download", Seq(classOf[UUID], classOf[Int], classOf[Boolean]), "GET", """""", _prefix + """api/datasets/$id<[^/]+>/download""")
  )
                      

  /**
   * The POST variant of the metadata.jsonld path, taking only the id.
   */
  def addMetadataJsonLD(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).addMetadataJsonLD(id), play.core.Router.HandlerDef(this, "api.Datasets", "addMetadataJsonLD", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/metadata.jsonld""")
  )
                      

  /**
   * aceess is a String argument, not a segment. The route is a PUT on $id/access.
   */
  def updateAccess(id:UUID, aceess:String): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).updateAccess(id, aceess), play.core.Router.HandlerDef(this, "api.Datasets", "updateAccess", Seq(classOf[UUID], classOf[String]), "PUT", """""", _prefix + """api/datasets/$id<[^/]+>/access""")
  )
                      

  /**
   * GET on xmlmetadatajson, with the id as the only input.
   */
  def getXMLMetadataJSON(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).getXMLMetadataJSON(id), play.core.Router.HandlerDef(this, "api.Datasets", "getXMLMetadataJSON", Seq(classOf[UUID]), "GET", """""", _prefix + """api/datasets/$id<[^/]+>/xmlmetadatajson""")
  )
                      

  /**
   * PUT on $id/description, alongside updateName's PUT on title.
   */
  def updateDescription(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).updateDescription(id), play.core.Router.HandlerDef(this, "api.Datasets", "updateDescription", Seq(classOf[UUID]), "PUT", """""", _prefix + """api/datasets/$id<[^/]+>/description""")
  )
                      

  /**
   * POST on the editing suffix, while the title and description updates use PUT.
   */
  def updateInformation(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).updateInformation(id), play.core.Router.HandlerDef(this, "api.Datasets", "updateInformation", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/editing""")
  )
                      

  /**
   * DELETE on the bare id path it shares with get.
   */
  def deleteDataset(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).deleteDataset(id), play.core.Router.HandlerDef(this, "api.Datasets", "deleteDataset", Seq(classOf[UUID]), "DELETE", """""", _prefix + """api/datasets/$id<[^/]+>""")
  )
                      

  /**
   * DELETE with no parameters. The fixed word emptyTrash occupies the spot where other routes
   * place an id.
   */
  def emptyTrash(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).emptyTrash(), play.core.Router.HandlerDef(this, "api.Datasets", "emptyTrash", Seq(), "DELETE", """""", _prefix + """api/datasets/emptyTrash""")
  )
                      

  /**
   * POST on unfollow, the counterpart of follow.
   */
  def unfollow(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).unfollow(id), play.core.Router.HandlerDef(this, "api.Datasets", "unfollow", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/unfollow""")
  )
                      

  /**
   * GET on metadata.jsonld. extractor is an optional argument recorded as the erased Option class.
   */
  def getMetadataJsonLD(id:UUID, extractor:Option[String]): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).getMetadataJsonLD(id, extractor), play.core.Router.HandlerDef(this, "api.Datasets", "getMetadataJsonLD", Seq(classOf[UUID], classOf[Option[String]]), "GET", """""", _prefix + """api/datasets/$id<[^/]+>/metadata.jsonld""")
  )
                      

  /**
   * POST on follow, the counterpart of unfollow.
   */
  def follow(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).follow(id), play.core.Router.HandlerDef(this, "api.Datasets", "follow", Seq(classOf[UUID]), "POST", """""", _prefix + """api/datasets/$id<[^/]+>/follow""")
  )
                      

  /**
   * GET on technicalmetadatajson, with the id as the only input.
   */
  def getTechnicalMetadataJSON(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).getTechnicalMetadataJSON(id), play.core.Router.HandlerDef(this, "api.Datasets", "getTechnicalMetadataJSON", Seq(classOf[UUID]), "GET", """""", _prefix + """api/datasets/$id<[^/]+>/technicalmetadatajson""")
  )
                      

  /**
   * POST on api/dumpDatasetsMd, directly under api like dumpDatasetGroupings.
   */
  def dumpDatasetsMetadata(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).dumpDatasetsMetadata(), play.core.Router.HandlerDef(this, "api.Datasets", "dumpDatasetsMetadata", Seq(), "POST", """""", _prefix + """api/dumpDatasetsMd""")
  )
                      

  /**
   * DELETE with days passed as an Int argument outside the path.
   */
  def clearOldDatasetsTrash(days:Int): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).clearOldDatasetsTrash(days), play.core.Router.HandlerDef(this, "api.Datasets", "clearOldDatasetsTrash", Seq(classOf[Int]), "DELETE", """""", _prefix + """api/datasets/clearOldDatasetsTrash""")
  )
                      

  /**
   * GET with the static word listOutsideCollection before coll_id, whereas listInCollection lives
   * under api/collections.
   */
  def listOutsideCollection(coll_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).listOutsideCollection(coll_id), play.core.Router.HandlerDef(this, "api.Datasets", "listOutsideCollection", Seq(classOf[UUID]), "GET", """""", _prefix + """api/datasets/listOutsideCollection/$coll_id<[^/]+>""")
  )
                      

  /**
   * GET on usermetadatajson, with the id as the only input.
   */
  def getUserMetadataJSON(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
    _root_.play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Datasets]).getUserMetadataJSON(id), play.core.Router.HandlerDef(this, "api.Datasets", "getUserMetadataJSON", Seq(classOf[UUID]), "GET", """""", _prefix + """api/datasets/$id<[^/]+>/usermetadatajson""")
  )
                      

}
