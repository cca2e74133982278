/*
 * Wraps an id string; generate makes a random 24-hex-character id.
 */
package models

case class UUID(uuid: String) {
  def stringify: String = uuid
  override def toString: String = uuid
}

object UUID {
  def generate(): UUID = UUID(java.util.UUID.randomUUID().toString.replace("-", "").take(24))
}
