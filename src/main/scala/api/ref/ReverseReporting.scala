/*
 * Builds handler references for the reporting metrics endpoints, one method per endpoint. Each
 * method looks up the reporting controller instance and invokes its matching action. It pairs the
 * result with a route definition that names the controller, the action, its parameter types (none
 * here), the GET verb, a route comment and a path under Routes.prefix. Every path string is
 * appended to Routes.prefix, so changing the prefix moves all six endpoints together.
 */
package api.ref {

  // The controller instance comes from the running application's global settings, or the default global when none runs
  class ReverseReporting {

    /**
     * With a prefix of "/" the recorded path becomes "/api/reports/metrics/spaces". The empty Seq
     * records that the action takes no arguments, matching the empty call to spaceMetrics.
     */
    def spaceMetrics(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Reporting]).spaceMetrics(), play.core.Router.HandlerDef(this, "api.Reporting", "spaceMetrics", Seq(), "GET", """""", Routes.prefix + """api/reports/metrics/spaces""")
    )
  
    def fileMetrics(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Reporting]).fileMetrics(), play.core.Router.HandlerDef(this, "api.Reporting", "fileMetrics", Seq(), "GET", """""", Routes.prefix + """api/reports/metrics/files""")
    )
  
    def userMetrics(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Reporting]).userMetrics(), play.core.Router.HandlerDef(this, "api.Reporting", "userMetrics", Seq(), "GET", """""", Routes.prefix + """api/reports/metrics/users""")
    )
  
    def collectionMetrics(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Reporting]).collectionMetrics(), play.core.Router.HandlerDef(this, "api.Reporting", "collectionMetrics", Seq(), "GET", """""", Routes.prefix + """api/reports/metrics/collections""")
    )
  
    def datasetMetrics(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Reporting]).datasetMetrics(), play.core.Router.HandlerDef(this, "api.Reporting", "datasetMetrics", Seq(), "GET", """""", Routes.prefix + """api/reports/metrics/datasets""")
    )
  
    /**
     * Unlike its siblings, this definition carries the reporting section banner as its route
     * comment. Its path is the shared parent of the other metric paths, differing from them only
     * by lacking the final segment.
     */
    def allMetrics(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Reporting]).allMetrics(), play.core.Router.HandlerDef(this, "api.Reporting", "allMetrics", Seq(), "GET", """ ----------------------------------------------------------------------
 REPORTING API
 ----------------------------------------------------------------------""", Routes.prefix + """api/reports/metrics""")
    )
  
  }

}
