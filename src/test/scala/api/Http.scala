/*
 * Res keeps the raw status and bytes and decodes them only when asked, as UTF-8 text, parsed JSON
 * or a field lookup, so a test can check a non-JSON answer without a parse failure.
 */
package api

import java.net.URI
import java.net.http.{HttpClient, HttpRequest, HttpResponse}
import java.util.Base64
import org.junit.jupiter.api.Assertions.assertEquals
import play.api.libs.json.{JsLookupResult, JsValue, Json}

// The one request helper: calls the stand-in server over HTTP as `user`; `expect` is the status the answer must have.
object Http {
  case class Res(status: Int, bytes: Array[Byte]) {
    def text = new String(bytes, "UTF-8")
    def json: JsValue = Json.parse(bytes)
    def \(field: String): JsLookupResult = json \ field
    /**
     * Throws unless the body has a string id field, so it suits only answers that carry one.
     */
    def id: String = (json \ "id").as[String]
  }

  /**
   * Port 0 lets the OS pick a free port; the lazy val starts the server on the first call, and
   * later calls from any test class in the JVM reuse it.
   */
  lazy val port: Int = play.core.server.NettyServer.start(0).getAddress.getPort

  def call(method: String, path: String, body: String = "", user: String = "alice", contentType: String = "application/json", expect: Int = 200): Res = {
    val b = HttpRequest.newBuilder(URI.create(s"http://localhost:$port/$path")).method(method, HttpRequest.BodyPublishers.ofString(body))
      .header("Content-Type", contentType).header("Authorization", "Basic " + Base64.getEncoder.encodeToString(s"$user:pw".getBytes))
    val r = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofByteArray())
    val res = Res(r.statusCode, r.body)
    // The message includes the method, path and body text, so a wrong status shows what the server
    // sent back.
    assertEquals(expect, res.status, s"$method $path: ${res.text}")
    res
  }
}
