package n8

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutors {
    /** Background work: translation requests and recognized speech. */
    val io: ExecutorService = Executors.newSingleThreadExecutor()
}
