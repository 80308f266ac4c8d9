package tools

/** Tools a camera offers beside its commands; this camera offers none. */
class CaseTools
