package api

import models.UUID
import play.api.mvc._

object Geostreams extends Controller {
  private def todo = Action(_ => NotImplemented)

  def getStream(id: String) = todo
  def binDatapoints(time: String, depth: Double, raw: Boolean, since: Option[String], until: Option[String], geocode: Option[String], stream_id: Option[String], sensor_id: Option[String], sources: List[String], attributes: List[String]) = todo
  def updateStatisticsStreamSensor() = todo
  def cacheListAction() = todo
  def addDatapoint(invalidateCache: Boolean) = todo
  def getSensorStreams(id: String) = todo
  def searchSensors(geocode: Option[String], sensor_name: Option[String], geojson: Option[String]) = todo
  def getSensorStatistics(id: String) = todo
  def createStream() = todo
  def addDatapoints(invalidateCache: Boolean) = todo
  def cacheFetchAction(id: String) = todo
  def getConfig() = todo
  def searchDatapoints(operator: String, since: Option[String], until: Option[String], geocode: Option[String], stream_id: Option[String], sensor_id: Option[String], sources: List[String], attributes: List[String], format: String, semi: Option[String], onlyCount: Boolean, window_start: Option[String], window_end: Option[String], binning: String, geojson: Option[String]) = todo
  def counts() = todo
  def patchStreamMetadata(id: String) = todo
  def createSensor() = todo
  def updateStatisticsSensor(id: String) = todo
  def deleteAll() = todo
  def deleteDatapoint(id: String) = todo
  def getSensor(id: String) = todo
  def searchStreams(geocode: Option[String], stream_name: Option[String], geojson: Option[String]) = todo
  def deleteSensor(id: String) = todo
  def deleteStream(id: String) = todo
  def updateSensorMetadata(id: String) = todo
  def cacheInvalidateAction(sensor_id: Option[String], stream_id: Option[String]) = todo
  def updateStatisticsStream(id: String) = todo
  def getDatapoint(id: String) = todo
}
