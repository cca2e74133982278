package api

import models.UUID
import play.api.mvc._

class Reporting extends Controller {
  private def todo = Action(_ => NotImplemented)

  def spaceMetrics() = todo
  def fileMetrics() = todo
  def userMetrics() = todo
  def collectionMetrics() = todo
  def datasetMetrics() = todo
  def allMetrics() = todo
}
