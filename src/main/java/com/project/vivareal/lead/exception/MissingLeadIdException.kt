package com.project.vivareal.lead.exception

/** A lead event was asked for a lead the backend gave no id. */
class MissingLeadIdException : Exception("Lead ID not found")
