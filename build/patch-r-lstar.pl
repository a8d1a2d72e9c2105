#!/usr/bin/perl
# Put android:lStar (API 31, id 0x01010647) back into R.styleable.ColorStateListItem of the given
# R.java files. Debian's framework-res.apk (API 29) lacks the attribute, so android-build.sh deletes
# it from androidx.core's values before aapt runs; androidx.core's ColorStateListInflaterCompat still
# reads R.styleable.ColorStateListItem_android_lStar, and would throw NoSuchFieldError without it.
# The array stays sorted by id, and the indexes of the entries after the insertion point shift by one.
use strict; use warnings;
my $ID = 0x01010647;
for my $file (@ARGV) {
  local $/; open(my $in, '<', $file) or die "$file: $!"; my $src = <$in>; close $in;
  next unless $src =~ /int\[\] ColorStateListItem = \{([^}]*)\}/;
  next if $src =~ /ColorStateListItem_android_lStar/;
  my @v = map { hex } ($1 =~ /0x[0-9a-fA-F]+/g);
  my $k = grep { $_ < $ID } @v;
  splice(@v, $k, 0, $ID);
  $src =~ s#(ColorStateListItem_\w+ = )(\d+);#$1 . ($2 >= $k ? $2 + 1 : $2) . ";"#ge;
  my $arr = join(", ", map { sprintf "0x%08x", $_ } @v);
  $src =~ s#(int\[\] ColorStateListItem = \{)[^}]*(\};)#$1\n            $arr\n        $2\n        public static final int ColorStateListItem_android_lStar = $k;#;
  open(my $out, '>', $file) or die "$file: $!"; print $out $src; close $out;
}
