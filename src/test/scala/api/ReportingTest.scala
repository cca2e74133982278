/*
 * Builds a small fixture of two datasets, an uploaded file, a comment, a follow, a download and a
 * vocabulary added to a space, then checks rows of the CSV metrics reports against those actions.
 */
package api

import api.Http.call
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class ReportingTest {
  /**
   * Splits the report into lines and returns the fields of the first line whose first column is
   * key; the .get throws if no line matches.
   */
  private def row(report: String, key: String) = call("GET", s"api/reports/metrics/$report").text.split("\n").find(_.startsWith(key + ",")).get.split(",").toSeq

  @Test def reports(): Unit = {
    // The fourth positional argument is the user, so rp-ann owns this dataset.
    val d = call("POST", "api/datasets/createempty", """{"name":"rp","space":"rp-space","collection":"rp-coll"}""", "rp-ann").id
    // A hand-built multipart body with boundary XB and one file part named File holding the five
    // bytes 12345.
    val f = call("POST", s"api/datasets/$d/files", "--XB\r\nContent-Disposition: form-data; name=\"File\"; filename=\"r.txt\"\r\n\r\n12345\r\n--XB--\r\n",
      contentType = "multipart/form-data; boundary=XB").id
    call("POST", s"api/datasets/createempty", """{"name":"rp2","collection":"rp-coll"}""", "rp-bob")
    call("POST", s"api/datasets/$d/comment", """{"text":"hi"}""", "rp-bob")
    call("POST", s"api/datasets/$d/follow", user = "rp-bob")
    call("GET", s"api/datasets/$d/download")
    val v = call("POST", "api/vocabularies/createVocabularyFromJson", """{"name":"rp-v"}""").id
    call("POST", s"api/vocabularies/$v/addToSpace/rp-space")
    assertEquals(Seq(f, "r.txt", "text/plain", "5"), row("files", f).take(4))
    // The 5 matches the five-byte file uploaded above.
    assertEquals(Seq("1", "5", "1", "false"), row("datasets", d).takeRight(4))
    // rp-coll counts 2 because both rp and rp2 named it.
    assertEquals(Seq("rp-coll", "2"), row("collections", "rp-coll"))
    assertEquals(Seq("rp-space", "1", "1"), row("spaces", "rp-space"))
    // rp-bob differs from rp-ann only by the comment and the follow above.
    assertEquals((Seq("rp-ann", "1", "0", "0"), Seq("rp-bob", "1", "1", "1")), (row("users", "rp-ann"), row("users", "rp-bob")))
    // The combined report has as many blank-line-separated blocks as the five reports read above.
    assertEquals(5, call("GET", "api/reports/metrics").text.split("\n\n").length)
  }
}
