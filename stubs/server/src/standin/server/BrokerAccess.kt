// Part of the REST server stand-in: lets the real RabbitMQ broker (Debian's rabbitmq-server) accept the
// app's telemetry login (user = login, password = the token issued) and declares the exchanges
// handed out at login, connecting as guest on this machine.
package standin.server

import com.rabbitmq.client.ConnectionFactory

class BrokerAccess(
    private val host: String = "127.0.0.1",
    private val port: Int = 5672,
    private val rabbitmqctl: String = "rabbitmqctl",
) {
    @Synchronized
    fun allow(login: String, token: String, exchanges: List<String>) {
        if (!ctl("add_user", login, token)) ctl("change_password", login, token)
        check(ctl("set_permissions", "-p", "/", login, ".*", ".*", ".*")) { "rabbitmqctl set_permissions failed" }
        ConnectionFactory().apply { host = this@BrokerAccess.host; port = this@BrokerAccess.port }
            .newConnection().use { connection ->
                connection.createChannel().use { channel ->
                    exchanges.forEach { channel.exchangeDeclare(it, "fanout", true) }
                }
            }
    }

    private fun ctl(vararg args: String): Boolean =
        ProcessBuilder(rabbitmqctl, *args).redirectErrorStream(true).start()
            .apply { inputStream.readBytes() }.waitFor() == 0

    companion object {
        /** "host:port" */
        fun of(address: String) = BrokerAccess(address.substringBefore(":"), address.substringAfter(":", "5672").toInt())
    }
}
