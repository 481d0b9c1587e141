package com.almefen.flow.core.domain.values

/**
 * Outcome of an operation: its data, or the [AppError] that stopped it.
 */
sealed interface Result<out T> {
    data class Success<out T>(val data: T) : Result<T>

    /**
     * Result<Nothing> lets one Failure stand for a Result of any type, so map and flatMap return
     * it unchanged.
     */
    data class Failure(val error: AppError) : Result<Nothing>
}

val Result<*>.isSuccess: Boolean
    get() = this is Result.Success

/**
 * Also null for a Success whose data is null.
 */
fun <T> Result<T>.getOrNull(): T? = (this as? Result.Success)?.data

/** The data of a success; a failure is thrown as its cause (or as an exception naming it). */
fun <T> Result<T>.get(): T = when (this) {
    is Result.Success -> data
    is Result.Failure -> throw error.throwable ?: IllegalStateException(error.message ?: error.toString())
}

/**
 * A failure passes through untouched and transform never runs.
 */
inline fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(transform(data))
    is Result.Failure -> this
}

inline fun <T, R> Result<T>.flatMap(transform: (T) -> Result<R>): Result<R> = when (this) {
    is Result.Success -> transform(data)
    is Result.Failure -> this
}

/**
 * Returns the same Result, so calls can be chained.
 */
inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    if (this is Result.Success) action(data)
    return this
}

inline fun <T> Result<T>.onFailure(action: (AppError) -> Unit): Result<T> {
    if (this is Result.Failure) action(error)
    return this
}

/** Both data as a pair; the first failure wins. */
fun <A, B> Result<A>.zip(other: Result<B>): Result<Pair<A, B>> = flatMap { a -> other.map { b -> a to b } }

/**
 * Avoids the JVM signature clash with the zip extension.
 */
@JvmName("zipOf")
fun <A, B> zip(first: Result<A>, second: Result<B>): Result<Pair<A, B>> = first.zip(second)
