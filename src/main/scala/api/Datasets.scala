package api

import models.UUID
import play.api.mvc._

class Datasets extends Controller {
  private def todo = Action(_ => NotImplemented)

  def detachAndDeleteDataset(id: UUID) = todo
  def getRDFURLsForDataset(id: UUID) = todo
  def getRDFUserMetadata(id: UUID, mappingNum: String) = todo
  def listDatasetsInTrash(limit: Int) = todo
  def getPreviews(id: UUID) = todo
  def reindex(id: UUID, recursive: Boolean) = todo
  def searchDatasetsGeneralMetadata() = todo
  def removeTag(id: UUID) = todo
  def updateLicense(id: UUID) = todo
  def listMoveFileToDataset(file_id: UUID, title: Option[String], limit: Int, exact: Boolean) = todo
  def attachExistingFile(ds_id: UUID, file_id: UUID) = todo
  def removeMetadataJsonLD(id: UUID, extractor: Option[String]) = todo
  def detachFile(ds_id: UUID, file_id: UUID, ignoreNotFound: String) = todo
  def addFileEvent(id: UUID, inFolder: Boolean, fileCount: Int) = todo
  def attachMultipleFiles() = todo
  def moveCreator(id: UUID, creator: String, newPos: Int) = todo
  def list(title: Option[String], date: Option[String], limit: Int, exact: Boolean) = todo
  def dumpDatasetGroupings() = todo
  def isBeingProcessed(id: UUID) = todo
  def getMetadataDefinitions(id: UUID, space: Option[String]) = todo
  def datasetAllFilesList(id: UUID, max: Int) = todo
  def listInCollection(coll_id: UUID) = todo
  def addCreator(id: UUID) = todo
  def restoreDataset(id: UUID) = todo
  def moveFileBetweenDatasets(datasetId: UUID, toDataset: UUID, fileId: UUID) = todo
  def users(id: UUID) = todo
  def removeTags(id: UUID) = todo
  def addMetadata(id: UUID) = todo
  def uploadToDatasetFile(id: UUID) = todo
  def removeAllTags(id: UUID) = todo
  def copyDatasetToSpace(datasetId: UUID, spaceId: UUID) = todo
  def datasetFilesList(id: UUID, count: Boolean) = todo
  def get(id: UUID) = todo
  def createDataset() = todo
  def searchDatasetsUserMetadata() = todo
  def addTags(id: UUID) = todo
  def removeCreator(id: UUID, creator: String) = todo
  def addUserMetadata(id: UUID) = todo
  def listCanEdit(title: Option[String], date: Option[String], limit: Int, exact: Boolean) = todo
  def createEmptyDataset() = todo
  def getTags(id: UUID) = todo
  def updateName(id: UUID) = todo
  def comment(id: UUID) = todo
  def uploadToDatasetJSON(id: UUID) = todo
  def download(id: UUID, compression: Int, tracking: Boolean) = todo
  def addMetadataJsonLD(id: UUID) = todo
  def updateAccess(id: UUID, aceess: String) = todo
  def getXMLMetadataJSON(id: UUID) = todo
  def updateDescription(id: UUID) = todo
  def updateInformation(id: UUID) = todo
  def deleteDataset(id: UUID) = todo
  def emptyTrash() = todo
  def unfollow(id: UUID) = todo
  def getMetadataJsonLD(id: UUID, extractor: Option[String]) = todo
  def follow(id: UUID) = todo
  def getTechnicalMetadataJSON(id: UUID) = todo
  def dumpDatasetsMetadata() = todo
  def clearOldDatasetsTrash(days: Int) = todo
  def listOutsideCollection(coll_id: UUID) = todo
  def getUserMetadataJSON(id: UUID) = todo
}
