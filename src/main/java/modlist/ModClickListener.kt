package modlist

interface ModClickListener {
    fun onModClick(i: Int)
}
