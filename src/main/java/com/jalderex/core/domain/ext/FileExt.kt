package com.jalderex.core.domain.ext

/** Reads a file bundled on the classpath. */
fun readFile(name: String): String =
    Thread.currentThread().contextClassLoader!!.getResourceAsStream(name)!!.bufferedReader().use { it.readText() }
