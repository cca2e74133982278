/*
 * Builds CSV usage reports from the shared in-memory store. Each private builder returns a header
 * row followed by one row per file, dataset, collection, space or user, and report turns a list of
 * such tables into a Play action. The builders are defs, so every request recomputes them from the
 * current maps; collection, space and user keys are deduplicated and sorted.
 */
package api

import models.Store
import play.api.mvc._

class Reporting extends Controller {
  private def datasets = Store.datasets.values.toSeq

  private def files = Seq("id", "name", "type", "size", "uploaded", "datasets") +: Store.files.values.toSeq.sortBy(_.uploadDate).map { f =>
    Seq(f.id, f.filename, f.contentType, f.length, f.uploadDate, datasets.count(_.files.contains(f.id)))
  }

  private def datasetRows = Seq("id", "name", "author", "created", "files", "bytes", "downloads", "in trash") +: datasets.sortBy(_.created).map { d =>
    // The bytes column sums only file ids still present in Store.files; ids with no entry are
    // skipped by flatMap(get).
    Seq(d.id, d.name, d.author, d.created, d.files.size, d.files.flatMap(Store.files.get).map(_.length).sum, d.downloads, d.trashedAt.nonEmpty)
  }

  private def collections = Seq("id", "datasets") +: datasets.flatMap(_.collections).distinct.sorted.map(c => Seq(c, datasets.count(_.collections.contains(c))))

  private def spaces = {
    val vocabularies = Store.vocabularies.values.toSeq
    Seq("id", "datasets", "vocabularies") +: (datasets.flatMap(_.spaces) ++ vocabularies.flatMap(_.spaces)).distinct.sorted.map { s =>
      Seq(s, datasets.count(_.spaces.contains(s)), vocabularies.count(_.spaces.contains(s)))
    }
  }

  private def users = {
    val comments = datasets.flatMap(_.comments).map(c => (c \ "author").as[String])
    Seq("name", "datasets", "comments", "follows") +: (datasets.map(_.author) ++ comments ++ datasets.flatMap(_.followers)).distinct.sorted.map { u =>
      Seq(u, datasets.count(_.author == u), comments.count(_ == u), datasets.count(_.followers.contains(u)))
    }
  }

  /**
   * Rows is by-name, so tables are built when the request runs. Each csv table already ends with a
   * newline and the join adds another, which leaves one blank line between tables in allMetrics.
   */
  private def report(rows: => Seq[Seq[Seq[Any]]]) = Action(_ => Ok(rows.map(csv).mkString("\n")).as("text/csv"))

  def spaceMetrics() = report(Seq(spaces))

  def fileMetrics() = report(Seq(files))

  def userMetrics() = report(Seq(users))

  def collectionMetrics() = report(Seq(collections))

  def datasetMetrics() = report(Seq(datasetRows))

  def allMetrics() = report(Seq(files, datasetRows, collections, spaces, users))
}
