// Stand-in for Play 2.2's play.api.Play, Application and GlobalSettings: only the members this project calls.
package play.api

object Play {
  @volatile var maybeApplication: Option[Application] = None
}

class Application(val global: GlobalSettings)

trait GlobalSettings {
  def getControllerInstance[A](controllerClass: Class[A]): A = controllerClass.getDeclaredConstructor().newInstance()
}

object DefaultGlobal extends GlobalSettings
