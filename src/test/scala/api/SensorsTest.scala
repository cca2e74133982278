/*
 * Registers two rain sensors, reads one back, searches by kind and level so only the level 3 one
 * matches, deletes it and expects 404 afterwards, and expects 400 when the body is a JSON array.
 */
package api

import api.Http.call
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class SensorsTest {
  @Test def sensorRegistry(): Unit = {
    val id = (call("POST", "api/sensors", """{"name":"reg-a","kind":"rain","level":3}""") \ "id").as[String]
    call("POST", "api/sensors", """{"name":"reg-b","kind":"rain","level":4}""")
    assertEquals("reg-a", (call("GET", s"api/sensors/$id") \ "name").as[String])
    assertTrue(call("GET", "api/sensors").text.contains("reg-b"))
    assertEquals(Seq("reg-a"), (call("GET", "api/sensors/search?kind=rain&level=3").json \\ "name").map(_.as[String]))
    call("DELETE", s"api/sensors/$id")
    call("GET", s"api/sensors/$id", expect = 404)
    call("POST", "api/sensors", "[1]", expect = 400)
  }
}
