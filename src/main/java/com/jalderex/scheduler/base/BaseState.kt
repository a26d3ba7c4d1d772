package com.jalderex.scheduler.base

/** Parent of every screen state of the scheduler. */
abstract class BaseState
