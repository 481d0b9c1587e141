package com.almefen.flow.core.di

import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URI
import java.nio.file.Files
import org.junit.rules.ExternalResource

/**
 * The stand-in server (stubs/server) in its own process on a free port, with its own data file;
 * [start] points the program's backend settings at it. Its jar comes from `mvn -f stubs/pom.xml
 * install` (the setting `flow.stub.jar` names another).
 */
class StandInServer private constructor(private val process: Process, val url: String) {
    /**
     * A status of 400 or above, or a refused connection, throws from inputStream. start() relies
     * on this when it polls /stub/health.
     */
    fun get(path: String): String = (URI.create(url + path).toURL().openConnection() as HttpURLConnection).run {
        inputStream.use { it.readBytes().decodeToString() }
    }

    /** The one-time code the stand-in last issued to [email]. */
    fun otp(email: String): String = Regex("\"code\":\"([^\"]+)\"").find(get("/stub/otp?email=$email"))!!.groupValues[1]

    /**
     * destroy() does not wait for the process to exit, and the temporary data directory is left on
     * disk.
     */
    fun stop() {
        process.destroy()
    }

    /**
     * The stand-in for one test class, as its `@ClassRule`: started before the class, stopped after;
     * [settings] (system properties) hold while it runs.
     */
    class ClassRule(private vararg val settings: Pair<String, String>) : ExternalResource() {
        /**
         * Set in before(), so reading it outside the rule's span throws
         * UninitializedPropertyAccessException.
         */
        lateinit var server: StandInServer

        override fun before() {
            server = start()
            // These are applied after start() has already set flow.supabase.url. after() clears
            // only these names, not flow.supabase.url.
            settings.forEach { (name, value) -> System.setProperty(name, value) }
        }

        override fun after() {
            server.stop()
            settings.forEach { System.clearProperty(it.first) }
        }
    }

    companion object {
        /** The stand-in microphone speaking "hello world this is a test". */
        val SPOKEN_MICROPHONE = "flow.stub.micWav" to File("stubs/microphone/hello-world.wav").absolutePath

        fun start(): StandInServer {
            // The first path that is an existing file wins: flow.stub.jar if set, then the build
            // output, then the local Maven repository.
            val jar = listOfNotNull(
                System.getProperty("flow.stub.jar"),
                "stubs/server/target/stub-server-1.0.jar",
                "${System.getProperty("user.home")}/.m2/repository/com/almefen/flow/stubs/stub-server/1.0/stub-server-1.0.jar",
            ).map(::File).firstOrNull { it.isFile } ?: error("stand-in server jar missing: run mvn -f stubs/pom.xml install")
            // Binding port 0 gets a free port from the OS. The socket is closed again so the child
            // process can bind that port.
            val port = ServerSocket(0).use { it.localPort }
            val data = Files.createTempDirectory("flow-stub").resolve("data.json")
            val process = ProcessBuilder(
                File(System.getProperty("java.home"), "bin/java").path,
                "-Dflow.stub.port=$port", "-Dflow.stub.dataFile=$data", "-jar", jar.path,
            ).redirectErrorStream(true).redirectOutput(data.resolveSibling("log").toFile()).start()
            val server = StandInServer(process, "http://127.0.0.1:$port")
            // Polls 120 times with a 250 ms pause, about 30 s in all, before giving up.
            repeat(120) {
                if (runCatching { server.get("/stub/health") }.isSuccess) {
                    // The backend URL is published only once the health check answers.
                    System.setProperty("flow.supabase.url", server.url)
                    return server
                }
                Thread.sleep(250)
            }
            process.destroy()
            error("stand-in server did not start")
        }
    }
}
