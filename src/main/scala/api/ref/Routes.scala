/*
 * Routes requests by reflection over the reverse-route classes. build learns each method's verb
 * and path and compiles the path into a regex. routes takes the first route whose verb and whole
 * path match, binds every parameter, and calls the same method again with the real values to
 * obtain the handler.
 */
package api.ref

import models.UUID
import play.api.mvc._
import scala.reflect.runtime.currentMirror
import scala.util.Try

object Routes extends play.core.Router.Routes with Results {
  private var _prefix = "/"
  def prefix: String = _prefix
  /**
   * Synchronized so rebuilds cannot interleave; table is volatile, so routes sees the new list.
   */
  def setPrefix(prefix: String): Unit = synchronized { _prefix = prefix; table = build() }

  private val defaults = Map("limit" -> "12", "exact" -> "false", "mappingNum" -> "1", "recursive" -> "true", "inFolder" -> "false",
    "fileCount" -> "1", "max" -> "-1", "count" -> "false", "compression" -> "-1", "tracking" -> "true", "days" -> "30",
    "invalidateCache" -> "true", "operator" -> "", "format" -> "json", "onlyCount" -> "false", "binning" -> "year", "raw" -> "false",
    "isPublic" -> "false")

  private case class Route(ref: AnyRef, method: java.lang.reflect.Method, names: Seq[String], verb: String, path: scala.util.matching.Regex, pathNames: Seq[String])

  /**
   * Option and List parameters always bind, to the first value or to all values, so they are never
   * reported missing. Other types need a value that parses: "yes" for a boolean throws a
   * MatchError inside Try and gives None.
   */
  private def bind(c: Class[_], values: Seq[String]): Option[Any] =
    if (c == classOf[Option[_]]) Some(values.headOption)
    else if (c == classOf[List[_]]) Some(values.toList)
    else values.headOption.flatMap(s => Try[Any](c.getName match {
      case "int" => s.trim.toInt
      case "double" => s.trim.toDouble
      case "boolean" => s.trim match { case "true" | "1" => true; case "false" | "0" => false }
      case _ if c == classOf[UUID] => UUID(s)
      case _ => s
    }).toOption)

  private def call(route: Route, args: Seq[Any]) = route.method.invoke(route.ref, args.map(_.asInstanceOf[AnyRef]): _*).asInstanceOf[HandlerRef[_]]

  // Each ref method is called once with placeholder values to read its verb and path; fixed paths go before patterns.
  private def build() = (for {
    cls <- Seq(classOf[ReverseDatasets], classOf[ReverseGeostreams], classOf[ReverseReporting], classOf[ReverseSensors], classOf[ReverseVocabularies])
    ref = cls.getDeclaredConstructor().newInstance()
    sym <- currentMirror.classSymbol(cls).toType.decls.sorted if sym.isMethod && !sym.isConstructor
    method = cls.getMethods.find(_.getName == sym.name.toString).get
  } yield {
    val names = sym.asMethod.paramLists.flatten.map(_.name.toString)
    val blank = Route(ref, method, names, "", "".r, Nil)
    // Binding "0" yields 0, 0.0, false, UUID("0"), the string "0", Some("0") or List("0"),
    // depending on the parameter type.
    val d = call(blank, method.getParameterTypes.toSeq.map(bind(_, Seq("0")).get)).handlerDef
    val pathNames = """\$(\w+)<""".r.findAllMatchIn(d.path).map(_.group(1)).toSeq
    // For /api/x/$id<[^/]+>/y, pathNames is Seq(id) and the regex is \Q/api/x/\E([^/]+)\Q/y\E.
    val regex = """\$\w+<([^>]+)>|[^$]+""".r.replaceAllIn(d.path, m =>
      scala.util.matching.Regex.quoteReplacement(if (m.group(1) != null) "(" + m.group(1) + ")" else java.util.regex.Pattern.quote(m.matched)))
    blank.copy(verb = d.verb, path = regex.r, pathNames = pathNames)
  }).sortBy(_.pathNames.size)

  /**
   * Object vals initialize in declaration order, so this first build runs after the fields above
   * are set.
   */
  @volatile private var table = build()

  def routes: PartialFunction[Request[AnyContent], Handler] = Function.unlift { request =>
    // unapplySeq needs the whole path to match, and Function.unlift leaves unmatched requests
    // outside the partial function.
    table.iterator.filter(_.verb == request.method).flatMap(r => r.path.unapplySeq(request.path).map(r -> _)).nextOption().map { case (route, segments) =>
      val values = route.names.zip(route.method.getParameterTypes).map { case (name, c) =>
        val i = route.pathNames.indexOf(name)
        // A path name takes its captured segment; otherwise query values are used, then the
        // default, so an absent limit binds to 12.
        name -> bind(c, if (i >= 0) Seq(segments(i)) else request.queryString.getOrElse(name, defaults.get(name).toSeq))
      }
      values.collectFirst { case (name, None) => name } match {
        case Some(name) => Action(_ => api.message(BadRequest, s"Missing or invalid parameter: $name"))
        case None => call(route, values.map(_._2.get)).handler.asInstanceOf[Handler]
      }
    }
  }
}
