#!/bin/sh
# Makes a speech WAV for the stand-in microphone: 16 kHz, mono, 16-bit, spoken by Festival's
# us-slt-hts voice a little slower than its default, which pocketsphinx recognizes well.
# Usage: make-wav.sh "hello world this is a test" out.wav   (needs festival, festvox-us-slt-hts, sox)
set -e
tmp=$(mktemp --suffix=.wav)
echo "$1" | text2wave -o "$tmp"
sox "$tmp" -r 16000 -c 1 -b 16 "$2" tempo 0.85 pad 0.3 0.3
rm -f "$tmp"
