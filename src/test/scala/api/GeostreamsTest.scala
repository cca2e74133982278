/*
 * JUnit tests for the geostreams API through Http.call. place creates a sensor at a point along
 * with one stream on it, point posts a datapoint, and search queries datapoints. Each test builds
 * its own sensors, streams and datapoints, then checks filters, aggregates, binning, stats,
 * caching and cascading deletes.
 */
package api

import api.Http.call
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import play.api.libs.json.{JsObject, Json}

class GeostreamsTest {
  private val G = "api/geostreams"

  private def place(name: String, lat: Double, lon: Double) = {
    // GeoJSON puts longitude first, so coordinates are [lon, lat].
    val sensor = call("POST", s"$G/sensors", s"""{"name":"$name","type":"river","geometry":{"type":"Point","coordinates":[$lon,$lat]},"properties":{"a":1}}""").id
    (sensor, call("POST", s"$G/streams", s"""{"name":"$name-stream","sensor_id":"$sensor"}""").id)
  }

  private def point(stream: String, time: String, props: String) = call("POST", s"$G/datapoints", s"""{"stream_id":"$stream","start_time":"$time","properties":{$props}}""").id

  private def search(query: String) = call("GET", s"$G/datapoints?$query").json

  @Test def geoSensors(): Unit = {
    val (s1, _) = place("gs-north", 40, -88)
    val (s2, t2) = place("gs-south", -30, 20)
    // PUT merges into properties, keeping a and adding b.
    call("PUT", s"$G/sensors/$s1", """{"b":2}""")
    assertEquals(Json.obj("a" -> 1, "b" -> 2), (call("GET", s"$G/sensors/$s1") \ "properties").get)
    assertEquals(Seq(t2), (call("GET", s"$G/sensors/$s2/streams").json \\ "id").map(_.as[String]))
    // geocode 39,-89,41,-87 is a box around gs-north at 40,-88.
    assertEquals(Seq("gs-north"), (call("GET", s"$G/sensors?sensor_name=gs-&geocode=39,-89,41,-87").json \\ "name").map(_.as[String]))
    // A closed ring in lon,lat order around gs-south at lon 20, lat -30.
    val box = """{"type":"Polygon","coordinates":[[[10,-40],[30,-40],[30,-20],[10,-20],[10,-40]]]}"""
    assertEquals(Seq("gs-south"), (call("GET", s"$G/sensors?sensor_name=gs-&geojson=${java.net.URLEncoder.encode(box, "UTF-8")}").json \\ "name").map(_.as[String]))
    call("DELETE", s"$G/sensors/$s2")
    // Deleting a sensor also deletes its streams.
    call("GET", s"$G/streams/$t2", expect = 404)
    call("GET", s"$G/sensors/$s2", expect = 404)
    // A sensor with only a name is rejected.
    call("POST", s"$G/sensors", """{"name":"x"}""", expect = 400)
  }

  @Test def geoStreams(): Unit = {
    val (s, t) = place("gst", 1, 1)
    call("PUT", s"$G/streams/$t", """{"unit":"m"}""")
    val stream = call("GET", s"$G/streams/$t").json
    assertEquals((s, "m"), ((stream \ "sensor_id").as[String], (stream \ "properties" \ "unit").as[String]))
    // gst sits at 1,1, inside the 0,0,2,2 box and outside 5,5,6,6.
    assertEquals(Seq("gst-stream"), (call("GET", s"$G/streams?stream_name=gst-&geocode=0,0,2,2").json \\ "name").map(_.as[String]))
    assertEquals(Seq(), (call("GET", s"$G/streams?stream_name=gst-&geocode=5,5,6,6").json \\ "name").map(_.as[String]))
    val p = point(t, "2020-01-01T00:00:00Z", "\"v\":1")
    call("DELETE", s"$G/streams/$t")
    // Deleting a stream deletes its datapoints.
    call("GET", s"$G/datapoints/$p", expect = 404)
    // A stream for an unknown sensor gives 400.
    call("POST", s"$G/streams", """{"name":"orphan","sensor_id":"999999"}""", expect = 400)
    call("GET", s"$G/streams/$t", expect = 404)
  }

  @Test def geoDatapoints(): Unit = {
    val (_, t) = place("gdp", 2, 2)
    val p = point(t, "2021-05-01T10:00:00Z", "\"v\":7")
    assertEquals(("2021-05-01T10:00:00Z", 7), ((call("GET", s"$G/datapoints/$p") \ "start_time").as[String], (call("GET", s"$G/datapoints/$p") \ "properties" \ "v").as[Int]))
    val bulk = s"""[{"stream_id":"$t","start_time":"2021-06-01T00:00:00Z","properties":{"v":1}},{"stream_id":"$t","start_time":"2021-07-01T00:00:00Z"}]"""
    // A bulk post returns how many datapoints were stored, and properties may be omitted.
    assertEquals(2, (call("POST", s"$G/datapoints/bulk", bulk) \ "count").as[Int])
    call("DELETE", s"$G/datapoints/$p")
    call("GET", s"$G/datapoints/$p", expect = 404)
    call("POST", s"$G/datapoints", s"""{"stream_id":"$t"}""", expect = 400)
    // start_time is required and must parse as a time.
    call("POST", s"$G/datapoints", s"""{"stream_id":"$t","start_time":"soon"}""", expect = 400)
  }

  @Test def geoSearch(): Unit = {
    val (s1, t1) = place("gse-a", 40, -88)
    val (_, t2) = place("gse-b", 10, 10)
    point(t1, "2019-02-01T00:00:00Z", "\"temp\":10,\"source\":\"lab\"")
    point(t1, "2019-08-01T00:00:00Z", "\"temp\":20,\"ph\":7")
    point(t1, "2020-02-01T00:00:00Z", "\"temp\":30,\"source\":\"lab\"")
    point(t2, "2019-03-01T00:00:00Z", "\"temp\":99")
    def temps(q: String) = (search(s"stream_id=$t1&$q") \\ "temp").map(_.as[Int])
    // since and until keep the 2019-08 and 2020-02 points.
    assertEquals(Seq(20, 30), temps("since=2019-06-01&until=2020-12-31"))
    // The test expects semi=spring to pick the two February points and sources=lab the two marked
    // lab; both give temps 10 and 30.
    assertEquals(Seq(10, 30), temps("semi=spring"))
    assertEquals(Seq(10, 30), temps("sources=lab"))
    // attributes keeps only the named property, and only from points that have it.
    assertEquals(Seq(Json.obj("ph" -> 7)), (search(s"sensor_id=$s1&attributes=ph") \\ "properties"))
    assertEquals(Seq(), (search(s"stream_id=$t2&geocode=39,-89,41,-87") \\ "temp"))
    assertEquals(3, (search(s"sensor_id=$s1&onlyCount=true") \ "count").as[Int])
    val avg = search(s"stream_id=$t1&operator=averages&binning=year").as[Seq[JsObject]].head
    // Yearly averages: 2019 gives (10+20)/2 = 15 and 2020 gives 30.
    assertEquals(Seq(15, 30), (avg \\ "temp").map(_.as[Int]))
    val trend = search(s"stream_id=$t1&operator=trends&window_start=2020-01-01&window_end=2020-12-31").as[Seq[JsObject]].head
    // Over all points the average is (10+20+30)/3 = 20; within the 2020 window it is 30, a
    // difference of 10.
    assertEquals((20, 30, 10), ((trend \ "average" \ "temp").as[Int], (trend \ "window_average" \ "temp").as[Int], (trend \ "difference" \ "temp").as[Int]))
    val rows = call("GET", s"$G/datapoints?stream_id=$t1&format=csv").text.split("\n")
    // The fixed columns come first, then the property names sorted; the 4 rows are the header plus
    // three points.
    assertEquals(("id,stream_id,start_time,end_time,latitude,longitude,ph,source,temp", 4), (rows(0), rows.length))
    // The first point has no ph, so that cell is empty.
    assertTrue(rows(1).endsWith(",40.0,-88.0,,lab,10"), rows(1))
    call("GET", s"$G/datapoints?operator=median", expect = 400)
  }

  @Test def geoBin(): Unit = {
    val (_, t) = place("gb", 3, 3)
    Seq(("2018-01-05", 0.5, 2), ("2018-01-20", 1.2, 4), ("2018-01-25", 1.9, 6), ("2018-02-01", 0.1, 8)).foreach { case (d, depth, v) =>
      point(t, s"${d}T00:00:00Z", s""""depth":$depth,"v":$v""")
    }
    val bins = call("GET", s"$G/datapoints/bin/month/1?stream_id=$t&raw=true").json.as[Seq[JsObject]]
    // With depth bins one unit wide, January's depths 0.5, 1.2 and 1.9 fall into bins 0 and 1, so
    // bin 1 counts two points averaging (4+6)/2 = 5; raw=true includes the datapoints themselves.
    assertEquals(Seq(("2018-01", 0.0, 1, 2.0), ("2018-01", 1.0, 2, 5.0), ("2018-02", 0.0, 1, 8.0)),
      bins.map(b => ((b \ "time").as[String], (b \ "depth").as[Double], (b \ "count").as[Int], (b \ "averages" \ "v").as[Double])))
    assertEquals(2, (bins(1) \ "datapoints").as[Seq[JsObject]].size)
    call("GET", s"$G/datapoints/bin/week/1", expect = 400)
  }

  @Test def geoStats(): Unit = {
    val (s, t) = place("gst2", 4, 4)
    point(t, "2017-01-01T00:00:00Z", "\"a\":1")
    point(t, "2017-03-01T00:00:00Z", "\"b\":2")
    // A stream update reports the property names found in its datapoints.
    assertEquals(Json.arr("a", "b"), (call("GET", s"$G/streams/$t/update") \ "parameters").get)
    // Sensor stats stay empty until the sensor update runs.
    assertEquals(Json.obj(), call("GET", s"$G/sensors/$s/stats").json)
    call("GET", s"$G/sensors/$s/update")
    val stats = call("GET", s"$G/sensors/$s/stats").json
    assertEquals(("2017-01-01T00:00:00Z", "2017-03-01T00:00:00Z"), ((stats \ "min_start_time").as[String], (stats \ "max_end_time").as[String]))
    point(t, "2017-05-01T00:00:00Z", "\"c\":3")
    // The all-sensors update also refreshes stats, picking up c.
    call("GET", s"$G/sensors/update")
    assertEquals(Json.arr("a", "b", "c"), (call("GET", s"$G/sensors/$s/stats") \ "parameters").get)
    call("GET", s"$G/sensors/0/update", expect = 404)
  }

  @Test def geoCache(): Unit = {
    val (s, t) = place("gc", 5, 5)
    val (_, other) = place("gc2", 6, 6)
    point(t, "2016-01-01T00:00:00Z", "\"v\":1")
    search(s"stream_id=$t")
    search(s"sensor_id=$s&onlyCount=true")
    search(s"stream_id=$other")
    // The last three cache entries follow the three searches in order, so ids(1) is the count
    // query.
    val ids = (call("GET", s"$G/cache").json \\ "id").map(_.as[String]).takeRight(3)
    assertEquals(1, (call("GET", s"$G/cache/${ids(1)}") \ "count").as[Int])
    // With invalidateCache=false, cached searches survive; a date-only start_time is accepted.
    call("POST", s"$G/datapoints?invalidateCache=false", s"""{"stream_id":"$t","start_time":"2016-02-01"}""")
    call("GET", s"$G/cache/${ids(0)}")
    point(t, "2016-03-01T00:00:00Z", "\"v\":2")
    // A normal post drops the cached searches for this stream and for its sensor, but not the one
    // for gc2.
    call("GET", s"$G/cache/${ids(0)}", expect = 404)
    call("GET", s"$G/cache/${ids(1)}", expect = 404)
    // invalidate returns the ids it removed.
    assertEquals(Seq(ids(2)), call("GET", s"$G/cache/invalidate?stream_id=$other").json.as[Seq[String]])
  }

  @Test def geoAdmin(): Unit = {
    place("ga", 7, 7)
    assertTrue((call("GET", s"$G/counts") \ "sensors").as[Int] >= 1)
    assertEquals(Json.arr("year", "month", "day", "hour"), (call("GET", s"$G/config") \ "binning").get)
    call("DELETE", s"$G/dropall")
    // dropall empties sensors, streams and datapoints.
    assertEquals(Json.obj("sensors" -> 0, "streams" -> 0, "datapoints" -> 0), call("GET", s"$G/counts").json)
  }
}
