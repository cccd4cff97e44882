package net.ixdetec.mustord

import androidx.appcompat.app.AppCompatActivity
import go.craft.houses.R

/** The start: hosts the navigation graph, whose start destination is the mods screen. */
class MainActivity : AppCompatActivity(R.layout.activity_main)
