package com.talvevan.fazonplus.repositories.common.valueStorage

import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepository
import io.reactivex.Observable
import io.reactivex.Single
import utils.KOptional
import java.io.Serializable

// Value storage reads in the forms the karma screens call them: no key, or the observer as key.

fun <T : Serializable> ValueStorage<T>.observeWithStart(): Observable<KOptional<T>> = observeWithStart(null)

fun <T : Serializable> ValueStorage<T>.observeFor(receiver: Any): Observable<KOptional<T>> = observe(receiver)

fun <T : Serializable> ValueRepository<T>.fetch(): Single<T> = refresh(null, false)
