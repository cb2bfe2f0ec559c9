// Подсказки из клиентского скрипта KubeJS
JalvatecGuideClientEvents.hints(event => {
  event.add('minecraft:furnace').line().mouseRight().text('open').line().text('fuel:').tag('#c:ingots')
  event.add('minecraft:furnace', 'minecraft:stick').line().button('shift').mouseLeft().text('poke with').item('minecraft:stick')
  event.addItem('minecraft:compass').line().mouseCenter().text('points to spawn')
})
