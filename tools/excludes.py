#!/usr/bin/env python3
"""Rewrites the compiler's <excludes> in pom.xml: every source file that compiles with only the files that
compile (a closed set, found by dropping the files javac reports until none is left) comes into the build.
Run from the repo root after `mvn -o -q generate-sources`:  python3 tools/excludes.py"""
import os, re, subprocess

subprocess.run(['mvn', '-o', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = open('target/cp.txt').read().strip() + ':target/classes'
files = set(subprocess.run("find src/main/java stubs target/generated-sources/r -name '*.java'", shell=True,
                           capture_output=True, text=True).stdout.split())
while True:
    open('target/files.txt', 'w').write('\n'.join(sorted(files)))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000',
                        '-d', 'target/excludes', '-cp', cp, '@target/files.txt'], capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    if not bad:
        break
    files -= bad

root = 'src/main/java/'
kept = {f[len(root):] for f in files if f.startswith(root)}
every = [os.path.join(d, f)[len(root):] for d, _, fs in os.walk(root) for f in fs if f.endswith('.java')]
out = set()
for f in sorted(set(every) - kept):
    parts = f.split('/')
    # the highest folder with nothing in the build below it, else the folder's files, else the file
    for i in range(1, len(parts)):
        d = '/'.join(parts[:i])
        if not any(k.startswith(d + '/') for k in kept):
            out.add(d + '/**')
            break
    else:
        d = '/'.join(parts[:-1])
        out.add(d + '/*.java' if not any(k.rsplit('/', 1)[0] == d for k in kept) else f)
block = '<excludes>\n' + ''.join('            <exclude>%s</exclude>\n' % p for p in sorted(out)) + '          </excludes>'
pom = open('pom.xml').read()
open('pom.xml', 'w').write(re.sub(r'<excludes>.*?</excludes>', lambda m: block, pom, flags=re.S))
print(len(files), 'files in the build,', len(out), 'exclude patterns')
