// Stand-in for Play 2.2's play.core.parsers.FormUrlEncodedParser: decodes a query string or a form body.
package play.core.parsers

import java.net.URLDecoder

object FormUrlEncodedParser {
  def parse(data: String, encoding: String = "UTF-8"): Map[String, Seq[String]] =
    Option(data).getOrElse("").split('&').toSeq.filter(_.nonEmpty).map { kv =>
      val Array(k, v @ _*) = kv.split("=", 2)
      URLDecoder.decode(k, encoding) -> URLDecoder.decode(v.headOption.getOrElse(""), encoding)
    }.groupMap(_._1)(_._2)
}
