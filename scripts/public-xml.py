#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that res/ defines to its id in
com/sydero/b2b/R.java, so that the packaged resources keep the ids the code was compiled with, and
values/ids.xml, which declares the @+id ids of the layouts (aapt needs them declared to pin them).
Fails, naming them, when res/ defines resources that R.java lacks."""
import os, re, sys

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(top, 'src/main/res')
rjava = os.path.join(top, 'src/main/java/com/sydero/b2b/R.java')

ids, cur = {}, None
for line in open(rjava, encoding='utf-8'):
    m = re.search(r'class (\w+)', line)
    if m:
        cur = m.group(1)
        continue
    m = re.search(r'int (\w+)\s*=\s*(0x7f[0-9a-fA-F]{6})\s*;', line)
    if m and cur != 'styleable':
        ids[(cur, m.group(1))] = m.group(2)

VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
              'integer': 'integer', 'attr': 'attr', 'item': None, 'string-array': 'array',
              'integer-array': 'array', 'array': 'array'}
found, implicit = set(), set()
for d in sorted(os.listdir(res)):
    kind = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        path = os.path.join(res, d, f)
        text = open(path, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
        if kind == 'values':
            if f in ('public.xml', 'ids.xml'):
                continue
            for tag, name in re.findall(r'<(string-array|integer-array|array|string|color|dimen|style|bool|integer|attr|item)\b[^>]*?\bname="([^"]+)"', text):
                t = VALUE_TAGS[tag]
                if tag == 'item':
                    m = re.search(r'\btype="(\w+)"', re.search(r'<item\b[^>]*?\bname="%s"[^>]*' % re.escape(name), text).group(0))
                    if not m:  # an <item> of a <style>, not a resource
                        continue
                    t = m.group(1)
                if t == 'attr' and name.startswith('android:'):
                    continue
                found.add((t, name))
        else:
            found.add((kind, f.split('.')[0]))
        for name in re.findall(r'@\+id/(\w+)', text):
            found.add(('id', name))
        for name in re.findall(r'<(?:enum|flag)\s+name="(\w+)"', text):
            found.add(('id', name))  # an attr's enum and flag names are ids that aapt declares itself
            implicit.add(name)

missing = sorted('%s/%s' % k for k in found if (k[0], k[1].replace('.', '_')) not in ids)
if missing:
    sys.exit('not in R.java: ' + ', '.join(missing))
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by scripts/public-xml.py from R.java: do not edit. -->', '<resources>']
for t, n in sorted(found):
    out.append('\t<public type="%s" name="%s" id="%s" />' % (t, n, ids[(t, n.replace('.', '_'))]))
out.append('</resources>')
open(os.path.join(res, 'values/public.xml'), 'w', encoding='utf-8').write('\n'.join(out) + '\n')
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by scripts/public-xml.py: do not edit. -->', '<resources>']
out += ['\t<item type="id" name="%s" />' % n for t, n in sorted(found) if t == 'id' and n not in implicit]
out.append('</resources>')
open(os.path.join(res, 'values/ids.xml'), 'w', encoding='utf-8').write('\n'.join(out) + '\n')
print('public.xml: %d resources' % len(found))
