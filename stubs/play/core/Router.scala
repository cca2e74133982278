// Stand-in for Play 2.2's play.core.Router: the route description the refs carry and the router the server asks.
package play.core

import play.api.mvc.{AnyContent, Handler, Request}

object Router {
  case class HandlerDef(ref: AnyRef, controller: String, method: String, parameterTypes: Seq[Class[_]], verb: String, comments: String, path: String)

  trait Routes {
    def routes: PartialFunction[Request[AnyContent], Handler]
  }
}
