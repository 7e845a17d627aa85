package dn

/** Callers name the coroutine Job dn.Job. */
typealias Job = kotlinx.coroutines.Job
