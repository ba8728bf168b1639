#!/usr/bin/env python3
"""Prepares build/out/ before Maven compiles the app (build/run calls it).

Maven puts no AAR on a class path, and Debian's aapt v1 is stricter than the libraries' resources
expect. So: copy the AARs of build/libs/pom.xml (made from build/aars.txt), merge their classes into
build/out/aar-classes.jar, copy their res/ with the rewrites aapt v1 needs, and write the aapt
arguments (-S per library, --extra-packages) to build/out/aapt-args.txt. AARs built on the old
support library are jetified first. Skips all of it when build/aars.txt and this script have not
changed since the last run.
"""
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.join(ROOT, 'build')
OUT = os.path.join(BUILD, 'out')
AARS = os.path.join(BUILD, 'aars.txt')
POM = os.path.join(BUILD, 'libs', 'pom.xml')


def libs():
    return [l.strip() for l in open(AARS) if l.strip() and not l.startswith('#')]


def write_pom():
    deps = ''.join(
        f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        f'<type>aar</type>\n      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
        f'</exclusion></exclusions></dependency>\n'
        for g, a, v in (l.split(':') for l in libs()))
    text = open(POM).read()
    start = text.index('<dependencies>') + len('<dependencies>\n')
    end = text.index('  </dependencies>')
    with open(POM, 'w') as f:
        f.write(text[:start] + deps + text[end:])


def jetify(aar_dir):
    """Rewrites the AARs whose POM names the old support library to AndroidX, as the Android build's
    jetifier does (build/Jetify.java), so that they run on the AndroidX classes and resources."""
    repo = os.path.join(os.path.expanduser('~'), '.m2', 'repository')
    old = [f'{g}.{a}-{v}.aar' for g, a, v in (l.split(':') for l in libs())
           if '<groupId>com.android.support</groupId>' in open(os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}.pom')).read()]
    if not old:
        return
    cp = os.path.join(OUT, 'jetifier-classpath.txt')
    subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(BUILD, 'libs', 'jetifier.xml'),
                    'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath',
                    '-Dmdep.outputFile=' + cp], check=True)
    for aar in old:
        path = os.path.join(aar_dir, aar)
        subprocess.run(['java', '-cp', open(cp).read().strip(), os.path.join(BUILD, 'Jetify.java'), path, path + '.new'],
                       check=True)
        os.replace(path + '.new', path)


def fix_values(path):
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<!--.*?-->', '', text, flags=re.S)
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
    new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)

    def dedupe(m):
        seen, parts = set(), []
        for attr in re.findall(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
            name = re.search(r'name="([^"]+)"', attr).group(1)
            if name not in seen:
                seen.add(name)
                parts.append(attr)
        return m.group(1) + '\n'.join(parts) + m.group(3)
    new = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', dedupe, new, flags=re.S)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)


def main():
    stamp = hashlib.sha1(open(AARS, 'rb').read() + open(__file__, 'rb').read()).hexdigest()
    stamp_file = os.path.join(OUT, 'stamp')
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp \
            and os.path.exists(os.path.join(OUT, 'aar-classes.jar')):
        return
    write_pom()
    shutil.rmtree(OUT, ignore_errors=True)
    os.makedirs(OUT)
    aar_dir = os.path.join(OUT, 'aars')
    subprocess.run(['mvn', '-q', '-B', '-f', POM,
                    'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies',
                    '-DincludeTypes=aar', '-Dmdep.prependGroupId=true', '-DoutputDirectory=' + aar_dir], check=True)
    jetify(aar_dir)
    classes = zipfile.ZipFile(os.path.join(OUT, 'aar-classes.jar'), 'w', zipfile.ZIP_DEFLATED)
    seen = set()
    res_args, packages, ids = [], [], set()
    for aar in sorted(os.listdir(aar_dir)):
        name = aar[:-4]
        with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
            jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
            for j in jars:
                with z.open(j) as jf, zipfile.ZipFile(jf) as inner:
                    for entry in inner.namelist():
                        if entry.endswith('/') or entry in seen:
                            continue
                        seen.add(entry)
                        classes.writestr(entry, inner.read(entry))
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            if not res:
                continue
            dest = os.path.join(OUT, 'res', name)
            for n in res:
                target = os.path.join(dest, n)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with open(target, 'wb') as f:
                    f.write(z.read(n))
                if n.endswith('.xml'):
                    text = open(target, encoding='utf-8').read()
                    ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', text))
                    if '/values' in n:
                        fix_values(target)
            res_args.append('-S ' + os.path.join(dest, 'res'))
            if package not in packages:
                packages.append(package)
    classes.close()
    ids_dir = os.path.join(OUT, 'res', 'all-ids', 'res', 'values')
    os.makedirs(ids_dir)
    with open(os.path.join(ids_dir, 'ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.writelines(f'    <item type="id" name="{i}"/>\n' for i in sorted(ids))
        f.write('</resources>\n')
    res_args.append('-S ' + os.path.dirname(ids_dir))
    with open(os.path.join(OUT, 'aapt-args.txt'), 'w') as f:
        f.write(' '.join(res_args) + ' --extra-packages ' + ':'.join(packages))
    open(stamp_file, 'w').write(stamp)


if __name__ == '__main__':
    sys.exit(main())
