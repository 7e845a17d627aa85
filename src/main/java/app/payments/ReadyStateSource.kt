package app.payments

import kotlinx.coroutines.flow.Flow

interface ReadyStateSource {
    /**
     * Consumers observe readiness through this Flow of Boolean.
     */
    val readyState: Flow<Boolean>
}
