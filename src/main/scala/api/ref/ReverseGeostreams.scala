/*
 * Builds reverse handler references for the api.Geostreams actions, so a route can be looked up by
 * its action and the arguments it is called with. Each method pairs a call to the matching
 * api.Geostreams action with a HandlerDef giving this object as owner, the controller and method
 * names, the parameter classes, the HTTP verb, a route comment and the path pattern. The methods
 * share no state. Only Routes.prefix is read, on each call, and placed in front of every path.
 * Several methods share one path and differ only in verb.
 */
package api.ref {
  import play.core.Router.HandlerDef

  // Handler references for the api.Geostreams actions, resolved against the routes prefix
  class ReverseGeostreams {

  
    /**
     * Binds one path segment as the stream id. It is the GET handler on a path that
     * patchStreamMetadata and deleteStream also use.
     */
    def getStream(id:String): _root_.play.api.mvc.HandlerRef[_] = {
      // HandlerDef's fields come in this order: owner, controller, method, parameter classes,
      // verb, comment, path. The path is Routes.prefix plus the literal, so a prefix of "/" would
      // give /api/geostreams/streams/$id<[^/]+>, where an id of s1 fits and s1/x does not.
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.getStream(id), HandlerDef(this, "api.Geostreams", "getStream", Seq(classOf[String]), "GET", """""", Routes.prefix + """api/geostreams/streams/$id<[^/]+>""")
      )
    }
  
    /**
     * time and depth each bind one path segment through [^/]+, so neither value can contain a
     * slash. depth is carried as text in the path, for example bin/hour/1.5.
     */
    def binDatapoints(time:String, depth:Double, raw:Boolean, since:Option[String], until:Option[String], geocode:Option[String], stream_id:Option[String], sensor_id:Option[String], sources:List[String], attributes:List[String]): _root_.play.api.mvc.HandlerRef[_] = {
      // The ten classes follow the parameter order. Only time and depth appear in the path
      // pattern, so raw, the Option values and the two lists are left to the query string.
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.binDatapoints(time, depth, raw, since, until, geocode, stream_id, sensor_id, sources, attributes), HandlerDef(this, "api.Geostreams", "binDatapoints", Seq(classOf[String], classOf[Double], classOf[Boolean], classOf[Option[String]], classOf[Option[String]], classOf[Option[String]], classOf[Option[String]], classOf[Option[String]], classOf[List[String]], classOf[List[String]]), "GET", """""", Routes.prefix + """api/geostreams/datapoints/bin/$time<[^/]+>/$depth<[^/]+>""")
      )
    }
  
    /**
     * This path has no id segment. It is declared separately from updateStatisticsSensor, which
     * takes a sensor id.
     */
    def updateStatisticsStreamSensor(): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.updateStatisticsStreamSensor(), HandlerDef(this, "api.Geostreams", "updateStatisticsStreamSensor", Seq(), "GET", """""", Routes.prefix + """api/geostreams/sensors/update""")
      )
    }
  
    /**
     * This is a fixed path with no parameters, so the class list is empty. It is the only handler
     * on cache itself, apart from the longer cache/ paths.
     */
    def cacheListAction(): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.cacheListAction(), HandlerDef(this, "api.Geostreams", "cacheListAction", Seq(), "GET", """""", Routes.prefix + """api/geostreams/cache""")
      )
    }
  
    /**
     * This is the only handler here whose comment argument is not empty. It carries the multi-line
     * banner text from the routes definition. It shares api/geostreams/datapoints with
     * searchDatapoints, and the POST verb tells them apart.
     */
    def addDatapoint(invalidateCache:Boolean): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.addDatapoint(invalidateCache), HandlerDef(this, "api.Geostreams", "addDatapoint", Seq(classOf[Boolean]), "POST", """ ----------------------------------------------------------------------
 GEOSTREAMS ENDPOINT
 ----------------------------------------------------------------------""", Routes.prefix + """api/geostreams/datapoints""")
      )
    }
  
    /**
     * The id is the segment between sensors/ and /streams. Because of [^/]+, a request with a
     * longer id path does not reach this handler.
     */
    def getSensorStreams(id:String): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.getSensorStreams(id), HandlerDef(this, "api.Geostreams", "getSensorStreams", Seq(classOf[String]), "GET", """""", Routes.prefix + """api/geostreams/sensors/$id<[^/]+>/streams""")
      )
    }
  
    /**
     * All three filters are optional query values, and none is in the path. It is the GET handler
     * on the sensors path, while createSensor is the POST one.
     */
    def searchSensors(geocode:Option[String], sensor_name:Option[String], geojson:Option[String]): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.searchSensors(geocode, sensor_name, geojson), HandlerDef(this, "api.Geostreams", "searchSensors", Seq(classOf[Option[String]], classOf[Option[String]], classOf[Option[String]]), "GET", """""", Routes.prefix + """api/geostreams/sensors""")
      )
    }
  
    /**
     * This matches sensors/<id>/stats with one String id. The three-segment shape keeps it apart
     * from getSensor, which ends at the id.
     */
    def getSensorStatistics(id:String): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.getSensorStatistics(id), HandlerDef(this, "api.Geostreams", "getSensorStatistics", Seq(classOf[String]), "GET", """""", Routes.prefix + """api/geostreams/sensors/$id<[^/]+>/stats""")
      )
    }
  
    /**
     * This has no parameters and an empty class list. It shares api/geostreams/streams with
     * searchStreams, and the POST verb selects this handler.
     */
    def createStream(): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.createStream(), HandlerDef(this, "api.Geostreams", "createStream", Seq(), "POST", """""", Routes.prefix + """api/geostreams/streams""")
      )
    }
  
    /**
     * The path differs from addDatapoint only by the trailing /bulk segment. invalidateCache
     * travels as a query value, not as part of the path.
     */
    def addDatapoints(invalidateCache:Boolean): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.addDatapoints(invalidateCache), HandlerDef(this, "api.Geostreams", "addDatapoints", Seq(classOf[Boolean]), "POST", """""", Routes.prefix + """api/geostreams/datapoints/bulk""")
      )
    }
  
    /**
     * This shares the cache/ prefix with cache/invalidate. Because of [^/]+, the id here can never
     * be that two-segment path.
     */
    def cacheFetchAction(id:String): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.cacheFetchAction(id), HandlerDef(this, "api.Geostreams", "cacheFetchAction", Seq(classOf[String]), "GET", """""", Routes.prefix + """api/geostreams/cache/$id<[^/]+>""")
      )
    }
  
    /**
     * This is a fixed GET path with no parameters, so any change to its arguments must add classes
     * to the empty Seq in step.
     */
    def getConfig(): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.getConfig(), HandlerDef(this, "api.Geostreams", "getConfig", Seq(), "GET", """""", Routes.prefix + """api/geostreams/config""")
      )
    }
  
    /**
     * The class list must follow the same order and length as the action's fifteen parameters.
     * Option and List appear only as their erased classes, so the element types are not recorded
     * here.
     */
    def searchDatapoints(operator:String, since:Option[String], until:Option[String], geocode:Option[String], stream_id:Option[String], sensor_id:Option[String], sources:List[String], attributes:List[String], format:String, semi:Option[String], onlyCount:Boolean, window_start:Option[String], window_end:Option[String], binning:String, geojson:Option[String]): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.searchDatapoints(operator, since, until, geocode, stream_id, sensor_id, sources, attributes, format, semi, onlyCount, window_start, window_end, binning, geojson), HandlerDef(this, "api.Geostreams", "searchDatapoints", Seq(classOf[String], classOf[Option[String]], classOf[Option[String]], classOf[Option[String]], classOf[Option[String]], classOf[Option[String]], classOf[List[String]], classOf[List[String]], classOf[String], classOf[Option[String]], classOf[Boolean], classOf[Option[String]], classOf[Option[String]], classOf[String], classOf[Option[String]]), "GET", """""", Routes.prefix + """api/geostreams/datapoints""")
      )
    }
  
    /**
     * This is a parameterless GET on the counts path. It follows the same shape as getConfig and
     * cacheListAction.
     */
    def counts(): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.counts(), HandlerDef(this, "api.Geostreams", "counts", Seq(), "GET", """""", Routes.prefix + """api/geostreams/counts""")
      )
    }
  
    /**
     * This shares its path with getStream and deleteStream. Only the PUT verb tells this handler
     * apart, so the verb string must match the route exactly.
     */
    def patchStreamMetadata(id:String): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.patchStreamMetadata(id), HandlerDef(this, "api.Geostreams", "patchStreamMetadata", Seq(classOf[String]), "PUT", """""", Routes.prefix + """api/geostreams/streams/$id<[^/]+>""")
      )
    }
  
    /**
     * This is the POST twin of searchSensors on the same sensors path. It takes no parameters, so
     * its class list is empty.
     */
    def createSensor(): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.createSensor(), HandlerDef(this, "api.Geostreams", "createSensor", Seq(), "POST", """""", Routes.prefix + """api/geostreams/sensors""")
      )
    }
  
    /**
     * This is the statistics update for one sensor, matching sensors/<id>/update. Like the stream
     * version, it is registered as GET.
     */
    def updateStatisticsSensor(id:String): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.updateStatisticsSensor(id), HandlerDef(this, "api.Geostreams", "updateStatisticsSensor", Seq(classOf[String]), "GET", """""", Routes.prefix + """api/geostreams/sensors/$id<[^/]+>/update""")
      )
    }
  
    /**
     * The path dropall is fixed and takes no arguments. The method is DELETE.
     */
    def deleteAll(): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.deleteAll(), HandlerDef(this, "api.Geostreams", "deleteAll", Seq(), "DELETE", """""", Routes.prefix + """api/geostreams/dropall""")
      )
    }
  
    /**
     * This shares datapoints/<id> with getDatapoint. Only the DELETE verb routes a request here.
     */
    def deleteDatapoint(id:String): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.deleteDatapoint(id), HandlerDef(this, "api.Geostreams", "deleteDatapoint", Seq(classOf[String]), "DELETE", """""", Routes.prefix + """api/geostreams/datapoints/$id<[^/]+>""")
      )
    }
  
    /**
     * This is the GET handler on sensors/<id>. deleteSensor and updateSensorMetadata use the same
     * path with DELETE and PUT.
     */
    def getSensor(id:String): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.getSensor(id), HandlerDef(this, "api.Geostreams", "getSensor", Seq(classOf[String]), "GET", """""", Routes.prefix + """api/geostreams/sensors/$id<[^/]+>""")
      )
    }
  
    /**
     * This mirrors searchSensors, with stream_name in place of sensor_name. All three are optional
     * query values, and this is the GET side of the streams path.
     */
    def searchStreams(geocode:Option[String], stream_name:Option[String], geojson:Option[String]): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.searchStreams(geocode, stream_name, geojson), HandlerDef(this, "api.Geostreams", "searchStreams", Seq(classOf[Option[String]], classOf[Option[String]], classOf[Option[String]]), "GET", """""", Routes.prefix + """api/geostreams/streams""")
      )
    }
  
    /**
     * This is the DELETE handler on sensors/<id>. The id is a single segment, as in getSensor.
     */
    def deleteSensor(id:String): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.deleteSensor(id), HandlerDef(this, "api.Geostreams", "deleteSensor", Seq(classOf[String]), "DELETE", """""", Routes.prefix + """api/geostreams/sensors/$id<[^/]+>""")
      )
    }
  
    /**
     * This is the DELETE handler on streams/<id>, next to getStream (GET) and patchStreamMetadata
     * (PUT).
     */
    def deleteStream(id:String): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.deleteStream(id), HandlerDef(this, "api.Geostreams", "deleteStream", Seq(classOf[String]), "DELETE", """""", Routes.prefix + """api/geostreams/streams/$id<[^/]+>""")
      )
    }
  
    /**
     * This shares its path with getSensor and deleteSensor. It is reached only through PUT.
     */
    def updateSensorMetadata(id:String): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.updateSensorMetadata(id), HandlerDef(this, "api.Geostreams", "updateSensorMetadata", Seq(classOf[String]), "PUT", """""", Routes.prefix + """api/geostreams/sensors/$id<[^/]+>""")
      )
    }
  
    /**
     * Both ids are optional query values. With neither one given, the action receives two Nones.
     */
    def cacheInvalidateAction(sensor_id:Option[String], stream_id:Option[String]): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.cacheInvalidateAction(sensor_id, stream_id), HandlerDef(this, "api.Geostreams", "cacheInvalidateAction", Seq(classOf[Option[String]], classOf[Option[String]]), "GET", """""", Routes.prefix + """api/geostreams/cache/invalidate""")
      )
    }
  
    /**
     * Statistics updates are registered as GET, so a reference to them must use GET, not POST.
     */
    def updateStatisticsStream(id:String): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.updateStatisticsStream(id), HandlerDef(this, "api.Geostreams", "updateStatisticsStream", Seq(classOf[String]), "GET", """""", Routes.prefix + """api/geostreams/streams/$id<[^/]+>/update""")
      )
    }
  
    /**
     * This is the GET handler on datapoints/<id>. It takes a single String id, and deleteDatapoint
     * uses the same path.
     */
    def getDatapoint(id:String): _root_.play.api.mvc.HandlerRef[_] = {
      new _root_.play.api.mvc.HandlerRef(
        api.Geostreams.getDatapoint(id), HandlerDef(this, "api.Geostreams", "getDatapoint", Seq(classOf[String]), "GET", """""", Routes.prefix + """api/geostreams/datapoints/$id<[^/]+>""")
      )
    }
  
  }

}
