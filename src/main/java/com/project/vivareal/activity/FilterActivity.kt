package com.project.vivareal.activity

import androidx.appcompat.app.AppCompatActivity

// The filters screen; the filters issue completes it (the home opens it for result 100).
class FilterActivity : AppCompatActivity()
