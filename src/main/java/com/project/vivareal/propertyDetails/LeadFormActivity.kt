package com.project.vivareal.propertyDetails

import androidx.appcompat.app.AppCompatActivity

// The lead form; the lead issue completes it (the home opens it with the listing and the screen).
class LeadFormActivity : AppCompatActivity()
