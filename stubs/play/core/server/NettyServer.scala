// Stand-in for Play 2.2's server (NettyServer), on the JDK's com.sun.net.httpserver: port 9000, or -Dhttp.port=N.
package play.core.server

import com.sun.net.httpserver.HttpServer
import com.typesafe.config.ConfigFactory
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import play.api.{Application, DefaultGlobal, Play}
import play.api.libs.json.Json
import play.api.mvc._
import play.core.Router
import play.core.parsers.FormUrlEncodedParser
import scala.collection.immutable.TreeMap
import scala.jdk.CollectionConverters._
import scala.util.Try

object NettyServer extends Results {
  def main(args: Array[String]): Unit = {
    val server = start(Integer.getInteger("http.port", 9000))
    println(s"Listening for HTTP on port ${server.getAddress.getPort}")
  }

  def start(port: Int): HttpServer = {
    Play.maybeApplication = Some(new Application(DefaultGlobal))
    val router = Class.forName(ConfigFactory.load().getString("application.router") + "$").getField("MODULE$").get(null).asInstanceOf[Router.Routes]
    val server = HttpServer.create(new InetSocketAddress(port), 0)
    server.createContext("/", exchange => {
      val headers = TreeMap[String, String]()(Ordering.comparatorToOrdering(String.CASE_INSENSITIVE_ORDER)) ++
        exchange.getRequestHeaders.asScala.map { case (k, v) => k -> v.asScala.head }
      val request = Request(exchange.getRequestMethod, exchange.getRequestURI.getPath, FormUrlEncodedParser.parse(exchange.getRequestURI.getRawQuery),
        headers, AnyContent(headers.getOrElse("Content-Type", ""), exchange.getRequestBody.readAllBytes()))
      val result = router.routes.lift(request) match {
        // A thrown exception becomes a JSON 500 with its toString, and an unmatched route becomes
        // a JSON 404, unlike Play, which renders its error pages through GlobalSettings.
        case Some(action: Action[AnyContent] @unchecked) => Try(action(request)).recover { case e => InternalServerError(Json.obj("message" -> e.toString)) }.get
        case _ => NotFound(Json.obj("message" -> s"No route for ${request.method} ${request.path}"))
      }
      result.headers.foreach { case (k, v) => exchange.getResponseHeaders.set(k, v) }
      exchange.sendResponseHeaders(result.status, if (result.body.isEmpty) -1 else result.body.length)
      exchange.getResponseBody.write(result.body)
      exchange.close()
    })
    server.setExecutor(Executors.newFixedThreadPool(8))
    server.start()
    server
  }
}
