// Stand-in for Play 2.2's play.api.mvc: actions, requests, bodies and results, only the members this project calls.
package play.api.mvc

import java.io.InputStream
import org.apache.commons.fileupload.{FileUpload, RequestContext}
import org.apache.commons.fileupload.disk.DiskFileItemFactory
import play.api.libs.json.{JsValue, Json}
import play.core.Router.HandlerDef
import play.core.parsers.FormUrlEncodedParser
import scala.jdk.CollectionConverters._
import scala.util.Try

class HandlerRef[T](val handler: T, val handlerDef: HandlerDef)

trait Handler

trait Action[A] extends Handler {
  /**
   * Returns the result directly, unlike Play 2.2, whose Action.apply returns a Future of
   * SimpleResult.
   */
  def apply(request: Request[A]): SimpleResult
}

object Action {
  def apply(block: Request[AnyContent] => SimpleResult): Action[AnyContent] = block(_)
}

case class Request[A](method: String, path: String, queryString: Map[String, Seq[String]], headers: Map[String, String], body: A)

case class AnyContent(contentType: String, bytes: Array[Byte]) {
  /**
   * Parses the body as JSON whatever the content type, unlike Play, where asJson is None unless
   * the body was parsed as JSON.
   */
  def asJson: Option[JsValue] = Try(Json.parse(bytes)).toOption
  def asFormUrlEncoded: Option[Map[String, Seq[String]]] =
    if (contentType.startsWith("application/x-www-form-urlencoded")) Some(FormUrlEncodedParser.parse(new String(bytes, "UTF-8"))) else None
  def asMultipartFormData: Option[MultipartFormData] = if (!contentType.startsWith("multipart/form-data")) None else Some {
    val items = new FileUpload(new DiskFileItemFactory()).parseParameterMap(new RequestContext {
      def getCharacterEncoding = "UTF-8"
      def getContentType = contentType
      def getContentLength = bytes.length
      def getInputStream: InputStream = new java.io.ByteArrayInputStream(bytes)
    }).asScala.values.flatMap(_.asScala).toSeq
    MultipartFormData(items.filterNot(_.isFormField).map(i => MultipartFormData.FilePart(i.getFieldName, i.getName, Option(i.getContentType), i.get())))
  }
}

case class MultipartFormData(files: Seq[MultipartFormData.FilePart]) {
  def file(key: String): Option[MultipartFormData.FilePart] = files.find(_.key == key)
}

object MultipartFormData {
  case class FilePart(key: String, filename: String, contentType: Option[String], ref: Array[Byte])
}

case class SimpleResult(status: Int, body: Array[Byte], headers: Map[String, String]) {
  def as(contentType: String): SimpleResult = withHeaders("Content-Type" -> contentType)
  def withHeaders(more: (String, String)*): SimpleResult = copy(headers = headers ++ more)
}

class Status(status: Int) extends SimpleResult(status, Array.emptyByteArray, Map()) {
  def apply(json: JsValue): SimpleResult = apply(Json.stringify(json).getBytes("UTF-8")).as("application/json")
  def apply(text: String): SimpleResult = apply(text.getBytes("UTF-8")).as("text/plain; charset=utf-8")
  def apply(bytes: Array[Byte]): SimpleResult = SimpleResult(status, bytes, Map("Content-Type" -> "application/octet-stream"))
}

trait Results {
  val Ok = new Status(200)
  val BadRequest = new Status(400)
  val NotFound = new Status(404)
  val InternalServerError = new Status(500)
}

trait Controller extends Results
