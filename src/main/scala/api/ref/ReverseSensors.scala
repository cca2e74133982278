/*
 * Builds handler references for the sensor endpoints. Each method calls the matching action
 * directly on api.Sensors, without looking up a controller instance through the global settings,
 * and pairs it with its route definition of verb and path under Routes.prefix.
 */
package api.ref {

  class ReverseSensors {

    def add(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      api.Sensors.add(), play.core.Router.HandlerDef(this, "api.Sensors", "add", Seq(), "POST", """""", Routes.prefix + """api/sensors""")
    )
  
    def list(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      api.Sensors.list(), play.core.Router.HandlerDef(this, "api.Sensors", "list", Seq(), "GET", """ ----------------------------------------------------------------------
 SENSORS ENDPOINT
 ----------------------------------------------------------------------""", Routes.prefix + """api/sensors""")
    )
  
    /**
     * Shares its path pattern with get and is told apart only by the DELETE verb. The <[^/]+>
     * pattern binds id to a single path segment, so api/sensors/a1 gives id "a1".
     */
    def delete(id:String): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      api.Sensors.delete(id), play.core.Router.HandlerDef(this, "api.Sensors", "delete", Seq(classOf[String]), "DELETE", """""", Routes.prefix + """api/sensors/$id<[^/]+>""")
    )
  
    def search(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      api.Sensors.search(), play.core.Router.HandlerDef(this, "api.Sensors", "search", Seq(), "GET", """""", Routes.prefix + """api/sensors/search""")
    )
  
    def get(id:String): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      api.Sensors.get(id), play.core.Router.HandlerDef(this, "api.Sensors", "get", Seq(classOf[String]), "GET", """""", Routes.prefix + """api/sensors/$id<[^/]+>""")
    )
  
  }

}
