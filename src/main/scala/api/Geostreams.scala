/*
 * Serves a geospatial sensor API over three in-memory tables of JSON objects: sensors, their
 * streams, and the streams' datapoints, all keyed by string ids from the shared Store.geoIds
 * counter. Handlers built on checked turn each IllegalArgumentException raised by bad, for a
 * malformed body, time, geocode or parameter, into a 400 with its message. Streams take their
 * sensor's geometry and datapoints their stream's, so area filters work at every level. Datapoint
 * searches go through select, are summarised by averages or trends per stream or written as CSV,
 * and are cached in Store.searchCache, which invalidate clears by sensor or stream.
 */
package api

import com.typesafe.config.ConfigRenderOptions
import java.time.{Instant, LocalDate, ZoneOffset, ZonedDateTime}
import models.Store
import models.Store.{datapoints, geoSensors => sensors, geoStreams => streams}
import play.api.libs.json._
import play.api.mvc._
import scala.collection.concurrent.TrieMap
import scala.util.Try

object Geostreams extends Controller {
  /**
   * Prefix lengths of a stored ISO instant that name each bin; 2020-05-17T08:30:00Z cut at 7 gives
   * 2020-05 and at 13 gives 2020-05-17T08.
   */
  private val periods = Map("year" -> 4, "month" -> 7, "day" -> 10, "hour" -> 13)

  private def checked(f: Request[AnyContent] => SimpleResult) = Action { request =>
    // Only IllegalArgumentException becomes a 400; other exceptions propagate out of the action.
    try f(request) catch { case e: IllegalArgumentException => message(BadRequest, e.getMessage) }
  }

  /**
   * Its type is Nothing, so it fits in any expression, as in getOrElse(bad(...)), and aborts into
   * checked's 400.
   */
  private def bad(text: String) = throw new IllegalArgumentException(text)

  private def withOne(table: TrieMap[String, JsObject], what: String, id: String)(f: (JsObject, Request[AnyContent]) => SimpleResult) =
    checked(request => table.get(id).map(f(_, request)).getOrElse(notFound(what, id)))

  private def body(request: Request[AnyContent], required: String*) = {
    // The body must be a JSON object holding every required field, with any value; the first
    // missing one is named in the 400.
    val o = request.body.asJson.collect { case o: JsObject => o }.getOrElse(bad("Expected a JSON object"))
    required.find(f => (o \ f).isEmpty).foreach(f => bad(s"Missing $f"))
    o
  }

  /**
   * Accepts a zoned date-time such as 2020-05-17T08:30:00Z or a bare date such as 2020-05-17,
   * meaning midnight UTC.
   */
  private def time(s: String): Instant = Try(ZonedDateTime.parse(s).toInstant)
    .orElse(Try(LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant)).getOrElse(bad(s"Invalid time $s"))

  /**
   * prepare stores both times as instants, which these read back.
   */
  private def start(p: JsObject) = Instant.parse((p \ "start_time").as[String])

  private def end(p: JsObject) = Instant.parse((p \ "end_time").as[String])

  /**
   * An id may be a JSON number or string; 7 and "7" both give "7".
   */
  private def idOf(j: JsLookupResult) = j.asOpt[Long].map(_.toString).orElse(j.asOpt[String])

  private def add(table: TrieMap[String, JsObject], o: JsObject) = {
    // One counter serves every table and the cache, so ids never repeat across them; any id field
    // in o is overwritten.
    val id = Store.geoIds.incrementAndGet().toString
    table(id) = o + ("id" -> JsString(id))
    id
  }

  /**
   * Sorts numerically, so 10 follows 9 rather than 1.
   */
  private def byId(objects: Iterable[JsObject]) = objects.toSeq.sortBy(o => (o \ "id").as[String].toLong)

  // The polygon of a geocode (lat,lon,lat,lon,...; two pairs are a box) or of a GeoJSON Polygon, as (lat, lon) corners.
  private def area(geocode: Option[String], geojson: Option[String]): Option[Seq[(Double, Double)]] =
    // Numbers pair up, a trailing odd one dropped; two pairs expand to box corners, e.g.
    // 40,-88,41,-87 gives (40,-88),(40,-87),(41,-87),(41,-88). A non-number raises
    // NumberFormatException, an IllegalArgumentException, so it also answers 400. geocode wins
    // over geojson, whose outer ring's [lon, lat] positions are swapped.
    geocode.map(_.split(',').map(_.trim.toDouble).grouped(2).collect { case Array(a, b) => (a, b) }.toSeq match {
      case Seq((a, b), (c, d)) => Seq((a, b), (a, d), (c, d), (c, b))
      case p if p.size >= 3 => p
      case _ => bad("A geocode needs at least two lat,lon pairs")
    }).orElse(geojson.map(g => Try(Json.parse(g) \ "coordinates" \ 0).toOption.flatMap(_.asOpt[Seq[Seq[Double]]]).getOrElse(bad("Invalid geojson")).map(c => (c(1), c(0)))))

  // Whether the point geometry of o ([lon, lat, ...]) lies inside the polygon, by ray casting.
  private def inside(polygon: Option[Seq[(Double, Double)]])(o: JsObject) = polygon.forall { poly =>
    (o \ "geometry" \ "coordinates").asOpt[Seq[Double]].exists { c =>
      // No polygon accepts everything, but with one an object lacking point coordinates is
      // rejected.
      val (y, x) = (c(1), c(0))
      // Counts edges that straddle the point's latitude and cross east of it; an odd count means
      // inside. The modulo joins the last corner to the first, so rings need not repeat it.
      poly.indices.count { i =>
        val ((y1, x1), (y2, x2)) = (poly(i), poly((i + 1) % poly.size))
        (y1 > y) != (y2 > y) && x < x1 + (y - y1) * (x2 - x1) / (y2 - y1)
      } % 2 == 1
    }
  }

  private def search(table: TrieMap[String, JsObject], geocode: Option[String], name: Option[String], geojson: Option[String]) = checked { _ =>
    // Area errors surface as 400 through checked; matches also need the name as a substring and
    // come ordered by id.
    val polygon = area(geocode, geojson)
    Ok(Json.toJson(byId(table.values.filter(o => inside(polygon)(o) && name.forall(n => (o \ "name").asOpt[String].exists(_.contains(n)))))))
  }

  private def mergeProperties(table: TrieMap[String, JsObject], what: String, id: String) = withOne(table, what, id) { (o, request) =>
    // The merged properties replace the whole stored object, which is answered.
    table(id) = o + ("properties" -> (o \ "properties").as[JsObject].deepMerge(body(request)))
    Ok(table(id))
  }

  private def streamsOf(sensor: String) = streams.values.filter(s => (s \ "sensor_id").as[String] == sensor).toSeq

  private def pointsOf(stream: String) = datapoints.values.filter(p => (p \ "stream_id").as[String] == stream).toSeq

  /**
   * Removes the stream and every datapoint that names it.
   */
  private def removeStream(id: String) = { streams.remove(id); pointsOf(id).foreach(p => datapoints.remove((p \ "id").as[String])) }

  // Computes and stores the first and last time and the property names of the points.
  private def stats(table: TrieMap[String, JsObject], id: String, points: Seq[JsObject]) = {
    // Times compare as instants and are null with no points; parameters are the distinct property
    // names, sorted.
    val s = Json.obj("min_start_time" -> points.map(start).minOption, "max_end_time" -> points.map(end).maxOption,
      "parameters" -> points.flatMap(p => (p \ "properties").as[JsObject].keys).distinct.sorted)
    // Stored on the object, where getSensorStatistics reads it, as well as answered.
    table(id) = table(id) + ("stats" -> s)
    s
  }

  /**
   * A sensor's stats cover the points of all its streams together.
   */
  private def sensorStats(id: String) = stats(sensors, id, streamsOf(id).flatMap(s => pointsOf((s \ "id").as[String])))

  private def prepare(o: JsObject) = {
    // Type Feature, the stream's geometry and empty properties are defaults the body may override;
    // times and stream id are then forced. E.g. stream_id 5 and start_time 2020-05-17 give "5" and
    // both times 2020-05-17T00:00:00Z, since end_time defaults to start_time.
    val stream = idOf(o \ "stream_id").flatMap(streams.get).getOrElse(bad(s"No stream ${(o \ "stream_id").toOption.getOrElse("given")}"))
    val from = time((o \ "start_time").asOpt[String].getOrElse(bad("Missing start_time")))
    Json.obj("type" -> "Feature", "geometry" -> (stream \ "geometry").get, "properties" -> Json.obj()) ++ o ++
      Json.obj("start_time" -> from, "end_time" -> (o \ "end_time").asOpt[String].map(time).getOrElse[Instant](from), "stream_id" -> (stream \ "id").get)
  }

  private def save(points: Seq[JsObject], invalidateCache: Boolean) = points.map { p =>
    val stream = (p \ "stream_id").as[String]
    // With invalidateCache, cached searches naming this point's sensor or stream are dropped
    // before it is stored.
    if (invalidateCache) invalidate(Some((streams(stream) \ "sensor_id").as[String]), Some(stream))
    add(datapoints, p)
  }

  private def invalidate(sensor: Option[String], stream: Option[String]) = {
    // With neither id given every entry goes; otherwise entries whose recorded sensor_id or
    // stream_id equals it. Entries recorded with null ids match only the clear-all case. The
    // removed ids are answered.
    val gone = Store.searchCache.collect { case (id, (e, _)) if sensor.isEmpty && stream.isEmpty ||
      (e \ "sensor_id").asOpt[String].exists(sensor.contains) || (e \ "stream_id").asOpt[String].exists(stream.contains) => id }.toSeq
    gone.foreach(Store.searchCache.remove)
    gone
  }

  private def select(since: Option[String], until: Option[String], geocode: Option[String], geojson: Option[String], stream_id: Option[String],
                     sensor_id: Option[String], sources: List[String], attributes: List[String], semi: Option[String] = None) = {
    val (from, to, polygon) = (since.map(time), until.map(time), area(geocode, geojson))
    // spring is January to June and fall July to December, by the UTC month of the start time.
    val half = semi.map { case "spring" => 1 to 6; case "fall" => 7 to 12; case s => bad(s"Unknown semi $s") }
    // Keeps points starting at or after since and ending at or before until, inside the area, of
    // the stream or sensor, with a source in sources, and in the chosen half; attributes then
    // trims properties and drops points left with none, ordered by start.
    datapoints.values.toSeq.filter { p =>
      val stream = (p \ "stream_id").as[String]
      from.forall(!start(p).isBefore(_)) && to.forall(!end(p).isAfter(_)) && inside(polygon)(p) && stream_id.forall(_ == stream) &&
        sensor_id.forall(s => streams.get(stream).exists(st => (st \ "sensor_id").as[String] == s)) &&
        (sources.isEmpty || (p \ "properties" \ "source").asOpt[String].exists(sources.contains)) &&
        half.forall(_.contains(start(p).atZone(ZoneOffset.UTC).getMonthValue))
    }.map(p => if (attributes.isEmpty) p else p + ("properties" -> JsObject((p \ "properties").as[JsObject].fields.filter(f => attributes.contains(f._1)))))
      .filter(p => attributes.isEmpty || (p \ "properties").as[JsObject].fields.nonEmpty).sortBy(start)
  }

  private def period(binning: String) = {
    // The binning is checked once; the returned function cuts a point's start_time string to the
    // bin's prefix.
    val n = periods.getOrElse(binning, bad(s"Unknown binning $binning"))
    (p: JsObject) => (p \ "start_time").as[String].take(n)
  }

  /**
   * Per property name, the mean of numeric values across points, names sorted; other values are
   * ignored. Temp 10 and 14 give 12.
   */
  private def averages(points: Seq[JsObject]) = JsObject(points.flatMap(p => (p \ "properties").as[JsObject].fields.collect { case (k, JsNumber(n)) => k -> n })
    .groupMap(_._1)(_._2).toSeq.sortBy(_._1).map { case (k, v) => k -> JsNumber(v.sum / v.size) })

  private def perStream(points: Seq[JsObject])(f: Seq[JsObject] => JsObject) =
    // Streams are ordered numerically by id, with f's fields after stream_id.
    Json.toJson(points.groupBy(p => (p \ "stream_id").as[String]).toSeq.sortBy(_._1.toLong).map { case (s, ps) => Json.obj("stream_id" -> s) ++ f(ps) })

  /**
   * name and geometry are required; type and empty properties are defaults the body may override.
   */
  def createSensor() = checked(request => Ok(Json.obj("id" -> add(sensors, Json.obj("type" -> "", "properties" -> Json.obj()) ++ body(request, "name", "geometry")))))

  def getSensor(id: String) = withOne(sensors, "Sensor", id)((s, _) => Ok(s))

  def updateSensorMetadata(id: String) = mergeProperties(sensors, "Sensor", id)

  def deleteSensor(id: String) = withOne(sensors, "Sensor", id) { (_, _) =>
    // The sensor's streams and their datapoints go first, then the sensor.
    streamsOf(id).foreach(s => removeStream((s \ "id").as[String]))
    sensors.remove(id)
    success
  }

  def getSensorStreams(id: String) = withOne(sensors, "Sensor", id)((_, _) => Ok(Json.toJson(byId(streamsOf(id)))))

  def searchSensors(geocode: Option[String], sensor_name: Option[String], geojson: Option[String]) = search(sensors, geocode, sensor_name, geojson)

  def createStream() = checked { request =>
    val o = body(request, "name")
    // sensor_id may be a number or string and is stored as a string; the sensor's geometry applies
    // unless the body gives its own.
    val sensor = idOf(o \ "sensor_id").filter(sensors.contains).getOrElse(bad("sensor_id must name an existing sensor"))
    Ok(Json.obj("id" -> add(streams, Json.obj("type" -> "", "properties" -> Json.obj(), "geometry" -> (sensors(sensor) \ "geometry").get) ++ o + ("sensor_id" -> JsString(sensor)))))
  }

  def getStream(id: String) = withOne(streams, "Stream", id)((s, _) => Ok(s))

  def patchStreamMetadata(id: String) = mergeProperties(streams, "Stream", id)

  def deleteStream(id: String) = withOne(streams, "Stream", id) { (_, _) => removeStream(id); success }

  def searchStreams(geocode: Option[String], stream_name: Option[String], geojson: Option[String]) = search(streams, geocode, stream_name, geojson)

  def addDatapoint(invalidateCache: Boolean) = checked(request => Ok(Json.obj("id" -> save(Seq(prepare(body(request))), invalidateCache).head)))

  def addDatapoints(invalidateCache: Boolean) = checked { request =>
    // Every point is prepared before any is saved, so one bad point answers 400 with nothing
    // stored.
    val points = request.body.asJson.flatMap(_.asOpt[Seq[JsObject]]).getOrElse(bad("Expected a JSON array of datapoints")).map(prepare)
    Ok(Json.obj("count" -> save(points, invalidateCache).size))
  }

  def getDatapoint(id: String) = withOne(datapoints, "Datapoint", id)((p, _) => Ok(p))

  def deleteDatapoint(id: String) = withOne(datapoints, "Datapoint", id) { (_, _) => datapoints.remove(id); success }

  def searchDatapoints(operator: String, since: Option[String], until: Option[String], geocode: Option[String], stream_id: Option[String], sensor_id: Option[String], sources: List[String], attributes: List[String], format: String, semi: Option[String], onlyCount: Boolean, window_start: Option[String], window_end: Option[String], binning: String, geojson: Option[String]) = checked { request =>
    val points = select(since, until, geocode, geojson, stream_id, sensor_id, sources, attributes, semi)
    // onlyCount wins over operator; averages bins each stream's points, trends compares overall
    // and window averages, and an empty operator gives CSV or JSON by format.
    val result = if (onlyCount) Ok(Json.obj("count" -> points.size)) else operator match {
      case "averages" => Ok(perStream(points)(ps => Json.obj("bins" -> ps.groupBy(period(binning)).toSeq.sortBy(_._1).map { case (t, g) =>
        Json.obj("time" -> t, "count" -> g.size, "averages" -> averages(g)) })))
      case "trends" =>
        val (from, to) = (window_start.map(time), window_end.map(time))
        Ok(perStream(points) { ps =>
          // The window tests start times, both ends inclusive; overall 12 and window 15 give
          // difference 3. Properties absent overall get no difference.
          val (all, window) = (averages(ps), averages(ps.filter(p => from.forall(!start(p).isBefore(_)) && to.forall(!start(p).isAfter(_)))))
          Json.obj("average" -> all, "window_average" -> window,
            "difference" -> JsObject(window.fields.collect { case (k, JsNumber(w)) if all.keys(k) => k -> JsNumber(w - (all \ k).as[BigDecimal]) }))
        })
      case "" if format == "csv" =>
        // Columns are the fixed fields, latitude and longitude from [lon, lat] coordinates, then
        // every property name found in any point, sorted; missing values are empty cells.
        val names = points.flatMap(p => (p \ "properties").as[JsObject].keys).distinct.sorted
        Ok(csv(Seq(Seq("id", "stream_id", "start_time", "end_time", "latitude", "longitude") ++ names) ++ points.map { p =>
          val c = (p \ "geometry" \ "coordinates").asOpt[Seq[Double]].getOrElse(Nil)
          Seq("id", "stream_id", "start_time", "end_time").map(f => plain((p \ f).get)) ++ Seq(c.lift(1).getOrElse(""), c.headOption.getOrElse("")) ++
            names.map(n => (p \ "properties" \ n).toOption.map(plain).getOrElse(""))
        })).as("text/csv")
      case "" => Ok(Json.toJson(points))
      case o => bad(s"Unknown operator $o")
    }
    // Each search that gets here, count-only and CSV ones too, is cached under a fresh id with its
    // query and filters; cacheFetchAction replays the result.
    val id = Store.geoIds.incrementAndGet().toString
    Store.searchCache(id) = (Json.obj("id" -> id, "query" -> request.queryString, "sensor_id" -> sensor_id, "stream_id" -> stream_id, "when" -> Instant.now), result)
    result
  }

  def binDatapoints(time: String, depth: Double, raw: Boolean, since: Option[String], until: Option[String], geocode: Option[String], stream_id: Option[String], sensor_id: Option[String], sources: List[String], attributes: List[String]) = checked { _ =>
    // depth is a band width, so zero or negative would give no bands.
    if (depth <= 0) bad("depth must be positive")
    val when = period(time)
    val groups = select(since, until, geocode, None, stream_id, sensor_id, sources, attributes)
      .groupBy(p => (when(p), math.floor((p \ "properties" \ "depth").asOpt[Double].getOrElse(0.0) / depth) * depth))
    // Bins sort by time prefix then depth; raw adds the bin's own points.
    Ok(Json.toJson(groups.toSeq.sortBy(_._1).map { case ((t, d), g) =>
      Json.obj("time" -> t, "depth" -> d, "count" -> g.size, "averages" -> averages(g)) ++ (if (raw) Json.obj("datapoints" -> g) else Json.obj())
    }))
  }

  def updateStatisticsSensor(id: String) = withOne(sensors, "Sensor", id)((_, _) => Ok(sensorStats(id)))

  def updateStatisticsStream(id: String) = withOne(streams, "Stream", id)((_, _) => Ok(stats(streams, id, pointsOf(id))))

  def updateStatisticsStreamSensor() = Action { _ =>
    // Streams are recomputed before sensors, answering how many of each exist.
    streams.keys.foreach(id => stats(streams, id, pointsOf(id)))
    sensors.keys.foreach(sensorStats)
    Ok(Json.obj("sensors" -> sensors.size, "streams" -> streams.size))
  }

  def getSensorStatistics(id: String) = withOne(sensors, "Sensor", id)((s, _) => Ok((s \ "stats").asOpt[JsObject].getOrElse(Json.obj())))

  /**
   * The cached searches' descriptions, ordered numerically by id.
   */
  def cacheListAction() = Action(_ => Ok(Json.toJson(byId(Store.searchCache.values.map(_._1)))))

  def cacheFetchAction(id: String) = Action(_ => Store.searchCache.get(id).map(_._2).getOrElse(notFound("Cache entry", id)))

  def cacheInvalidateAction(sensor_id: Option[String], stream_id: Option[String]) = Action(_ => Ok(Json.toJson(invalidate(sensor_id, stream_id))))

  def counts() = Action(_ => Ok(Json.obj("sensors" -> sensors.size, "streams" -> streams.size, "datapoints" -> datapoints.size)))

  def getConfig() = Action(_ => Ok(Json.parse(Store.config.getConfig("geostream").root.render(ConfigRenderOptions.concise))))

  def deleteAll() = Action { _ =>
    // The id counter and search cache are left as they are.
    Seq(sensors, streams, datapoints).foreach(_.clear())
    success
  }
}
